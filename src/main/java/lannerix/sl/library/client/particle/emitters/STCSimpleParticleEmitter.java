/*
 * Fixed-type emitter that, on a level whose f_46443_ is set, sends one CTSParticlePacket with the
 * position, speed and its particle type to the server instead of adding the particle itself; on
 * other levels emit does nothing.
 */
package lannerix.sl.library.client.particle.emitters;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import lannerix.sl.library.SLLCore;
import lannerix.sl.library.network.particle.CTSParticlePacket;
import lannerix.sl.library.network.particle.IParticleEmitterPacket;

public record STCSimpleParticleEmitter(SimpleParticleType particle) implements IParticleEmitterPacket {
    @Override
    public void emit(Level level, Vec3 pos, Vec3 speed) {
        if (level.f_46443_) {
            SLLCore.PACKET_HANDLER.sendToServer(new CTSParticlePacket(
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    speed.f_82479_, speed.f_82480_, speed.f_82481_,
                    particle));
        }
    }
}
