/*
 * Relays a particle request sent by a client to the clients near the point it names. It shares its
 * wire layout with STCParticlePacket by converting through that record in both directions, and
 * handle queues the relay onto the main thread after a distance check against the sender.
 */
package lannerix.sl.library.network.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import lannerix.sl.library.SLLCore;

public record CTSParticlePacket(
        double x, double y, double z,
        double speedX, double speedY, double speedZ,
        ParticleOptions particle
) {
    public static void encode(CTSParticlePacket packet, FriendlyByteBuf buffer) {
        STCParticlePacket.encode(packet.toClients(), buffer);
    }

    public static CTSParticlePacket decode(FriendlyByteBuf buffer) {
        STCParticlePacket packet = STCParticlePacket.decode(buffer);
        // Copies the decoded fields back one by one, so the order must match the record's
        // components.
        return new CTSParticlePacket(packet.x(), packet.y(), packet.z(), packet.speedX(), packet.speedY(), packet.speedZ(), packet.particle());
    }

    private STCParticlePacket toClients() {
        return new STCParticlePacket(x, y, z, speedX, speedY, speedZ, particle);
    }

    public static void handle(CTSParticlePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer sender = context.getSender();

        context.enqueueWork(() -> {
            // A null sender means no sending player, and a point farther than 50.0 by m_82554_ is
            // dropped without any reply.
            if (sender == null || sender.m_20182_().m_82554_(new Vec3(packet.x, packet.y, packet.z)) > 50.0) return;

            SLLCore.PACKET_HANDLER.send(
                    PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                            packet.x, packet.y, packet.z, 50.0, sender.m_9236_().m_46472_())),
                    packet.toClients());
        });

        context.setPacketHandled(true);
    }
}
