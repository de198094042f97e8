// Stand-in for net.minecraft.world.effect.MobEffect (Minecraft 1.20.1): plain host type, subclassed by the project.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffect {
    private final MobEffectCategory category;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    @Override
    public String toString() {
        Object key = BuiltInRegistries.MOB_EFFECT.m_7981_(this);
        return key != null ? key.toString() : "MobEffect[" + category + "]";
    }
}
