// Stand-in for net.minecraft.world.effect.MobEffectCategory (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
