// Stand-in for net.minecraft.world.item.ItemDisplayContext (Minecraft 1.20.1): parameter type only.
package net.minecraft.world.item;

/**
 * Only NONE here; Minecraft also defines hand, GUI, ground and other contexts.
 */
public enum ItemDisplayContext {
    NONE
}
