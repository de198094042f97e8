// Stand-in for net.minecraft.core.particles.SimpleParticleType (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType m_6012_() {
        return this;
    }
}
