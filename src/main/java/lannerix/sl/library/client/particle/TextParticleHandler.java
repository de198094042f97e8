/*
 * Spawns a text particle from either side. On a level whose f_46443_ is set, which is treated as a
 * ClientLevel, it builds the particle and queues it in TextParticleSystem directly; otherwise it
 * sends an STCTextParticlePacket carrying position, text, color, lifetime and scale to chosen
 * clients.
 */
package lannerix.sl.library.client.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import lannerix.sl.library.SLLCore;
import lannerix.sl.library.network.particle.STCTextParticlePacket;

public class TextParticleHandler {
    public static void spawnTextParticle(Level level, Vec3 pos, Component text, int color, int lifetime,
            @Nullable Entity affectedEntity) {
        // Passing a null scale lets each TextParticle pick its own random start scale.
        spawnTextParticle(level, pos, text, color, lifetime, null, affectedEntity);
    }

    public static void spawnTextParticle(Level level, Vec3 pos, Component text, int color,
            int lifetime, @Nullable Float scale, @Nullable Entity affectedEntity) {
        if (level.f_46443_) {
            spawnClientParticle((ClientLevel) level, pos, text, color, lifetime, scale);
        } else {
            PacketDistributor.PacketTarget distributor;

            // With an affected entity the packet goes to players tracking that entity and to the
            // entity itself; without one it goes to players within 50 blocks of pos in the
            // dimension given by level.m_46472_().
            if (affectedEntity != null) {
                distributor = PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> affectedEntity);
            } else {
                distributor = PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        pos.f_82479_,
                        pos.f_82480_,
                        pos.f_82481_,
                        50.0, level.m_46472_()));
            }

            SLLCore.PACKET_HANDLER.send(
                    distributor,
                    new STCTextParticlePacket(pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), text, color, lifetime, scale));
        }
    }

    private static void spawnClientParticle(ClientLevel level, Vec3 pos, Component text, int color, int lifetime) {
        spawnClientParticle(level, pos, text, color, lifetime, null);
    }

    private static void spawnClientParticle(ClientLevel level, Vec3 pos, Component text, int color, int lifetime,
            @Nullable Float scale) {
        // Copies pos into the particle, whose coordinates then stay fixed for its whole life.
        TextParticle particle = new TextParticle(level, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                text, color, lifetime, scale);
        TextParticleSystem.addParticle(particle);
    }
}
