// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() {
        }
    }
}
