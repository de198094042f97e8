// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.20.1): type only.
package net.minecraft.world.item.enchantment;

public abstract class Enchantment {
}
