// Stand-in for net.minecraft.world.item.Items (Minecraft 1.20.1): the empty item, so empty stacks exist.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("minecraft:air");
}
