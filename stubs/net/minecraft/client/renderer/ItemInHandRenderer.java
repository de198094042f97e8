// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer (Minecraft 1.20.1): only the mixin target class; no mixin is applied here.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
