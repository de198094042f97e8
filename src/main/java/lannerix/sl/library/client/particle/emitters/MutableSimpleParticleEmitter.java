/*
 * Adds one particle of a changeable SimpleParticleType at a position, but only on a level whose
 * f_46443_ is set; on any other level emit does nothing. The particle type and an optional fixed
 * speed can be replaced between calls through the chainable setParticle methods.
 */
package lannerix.sl.library.client.particle.emitters;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import lannerix.sl.library.network.particle.IParticleEmitterPacket;

public class MutableSimpleParticleEmitter implements IParticleEmitterPacket {
    private SimpleParticleType particle;
    /**
     * Null until the two-argument setParticle runs; once set it overrides the speed passed to
     * emit, and the one-argument setParticle leaves it in place.
     */
    private Vec3 particleSpeed;

    public MutableSimpleParticleEmitter(SimpleParticleType particle) {
        this.particle = particle;
    }

    public IParticleEmitterPacket setParticle(SimpleParticleType particle) {
        this.particle = particle;
        return this;
    }

    public IParticleEmitterPacket setParticle(SimpleParticleType particle, Vec3 speed) {
        this.particle = particle;
        this.particleSpeed = speed;
        return this;
    }

    @Override
    public void emit(Level level, Vec3 pos, Vec3 speed) {
        if (particleSpeed == null) {
            addParticles(level, pos, speed);
        } else {
            addParticles(level, pos, particleSpeed);
        }
    }

    private void addParticles(Level level, Vec3 pos, Vec3 speed) {
        if (level.f_46443_) {
            level.m_7106_(
                    particle,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    speed.f_82479_, speed.f_82480_, speed.f_82481_);
        }
    }
}
