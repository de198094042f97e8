// Stand-in for net.minecraft.client.renderer.PostPass (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.renderer;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public class PostPass {
    private final EffectInstance effect;

    /**
     * Unlike the game's PostPass, this keeps neither the in target nor the out target.
     */
    public PostPass(ResourceManager resourceManager, String name, String inTarget, String outTarget) throws IOException {
        this.effect = new EffectInstance(resourceManager, name);
    }

    public EffectInstance m_110074_() {
        return effect;
    }
}
