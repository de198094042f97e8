// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.Enchantment;

public class BuiltInRegistries {
    public static final Registry<SoundEvent> f_256894_ = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<ParticleType<?>> f_257034_ = new Registry<>(Registries.PARTICLE_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT);

    // The vanilla entries register themselves from their holder classes; touching them here fills the registries.
    static {
        SoundEvents.bootstrap();
        ParticleTypes.bootstrap();
        MobEffects.bootstrap();
        Attributes.bootstrap();
    }
}
