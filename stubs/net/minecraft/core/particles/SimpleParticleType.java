// Stand-in for net.minecraft.core.particles.SimpleParticleType (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType m_6012_() {
        return this;
    }

    // a simple particle has no parameters: nothing is written, and the type itself is read back
    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
    }

    @Override
    public ParticleOptions.Deserializer<SimpleParticleType> m_123743_() {
        return (type, buffer) -> this;
    }
}
