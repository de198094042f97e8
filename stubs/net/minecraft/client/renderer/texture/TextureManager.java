// Stand-in for net.minecraft.client.renderer.texture.TextureManager (Minecraft 1.20.1): only passed into PostChain.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
