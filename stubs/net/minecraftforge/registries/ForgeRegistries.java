// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge 1.20.1): the registries this project reads or fills.
package net.minecraftforge.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.enchantment.Enchantment;

public class ForgeRegistries {
    /**
     * Unlike Forge's, not backed by the vanilla effect registry.
     */
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>();
    public static final IForgeRegistry<Attribute> ATTRIBUTES = ForgeRegistry.of(BuiltInRegistries.ATTRIBUTE);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = ForgeRegistry.of(BuiltInRegistries.ENCHANTMENT);
}
