// Stand-in for net.minecraft.client.renderer.PostPass (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.renderer;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public class PostPass implements AutoCloseable {
    private final String name;
    private final String inTarget;
    private final String outTarget;
    private final EffectInstance effect;
    private int processed;

    public PostPass(ResourceManager resourceManager, String name, String inTarget, String outTarget) throws IOException {
        this.name = name;
        this.inTarget = inTarget;
        this.outTarget = outTarget;
        this.effect = new EffectInstance(resourceManager, name);
    }

    public EffectInstance m_110074_() {
        return effect;
    }

    void process() {
        processed++;
    }

    public String getName() {
        return name;
    }

    public int getProcessedFrames() {
        return processed;
    }

    @Override
    public void close() {
        effect.close();
    }
}
