// Stand-in for net.minecraft.core.particles.ParticleType (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public abstract class ParticleType<T extends ParticleOptions> {
    public abstract ParticleOptions.Deserializer<T> m_123743_();

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_257034_.m_7981_(this));
    }
}
