// Stand-in for net.minecraft.client.renderer.RenderBuffers (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
