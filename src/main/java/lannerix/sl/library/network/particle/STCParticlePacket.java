/*
 * Carries one particle spawn from server to client: position, speed and the particle options.
 * encode writes six doubles, then the particle type's registry key, then the options' own payload.
 * decode reads in the same order, looks up the type by that key and lets the type's deserializer
 * read the payload. handle queues the spawn through STCParticlePacketClient on the client main
 * thread.
 */
package lannerix.sl.library.network.particle;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record STCParticlePacket(
        double x, double y, double z,
        double speedX, double speedY, double speedZ,
        ParticleOptions particle
) {
    public static void encode(STCParticlePacket packet, FriendlyByteBuf buffer) {
        buffer.writeDouble(packet.x);
        buffer.writeDouble(packet.y);
        buffer.writeDouble(packet.z);
        buffer.writeDouble(packet.speedX);
        buffer.writeDouble(packet.speedY);
        buffer.writeDouble(packet.speedZ);
        // requireNonNull makes encode fail if the particle type has no registry key.
        buffer.m_130085_(Objects.requireNonNull(BuiltInRegistries.f_257034_.m_7981_(packet.particle.m_6012_())));
        packet.particle.m_7711_(buffer);
    }

    public static STCParticlePacket decode(FriendlyByteBuf buffer) {
        double x = buffer.readDouble();
        double y = buffer.readDouble();
        double z = buffer.readDouble();
        double speedX = buffer.readDouble();
        double speedY = buffer.readDouble();
        double speedZ = buffer.readDouble();
        // The type must be resolved first, because only it knows how to read the payload that
        // follows.
        ParticleType<?> particleType = BuiltInRegistries.f_257034_.m_7745_(buffer.m_130281_());
        ParticleOptions particle = readParticle(buffer, particleType);
        return new STCParticlePacket(x, y, z, speedX, speedY, speedZ, particle);
    }

    /**
     * The generic T binds the wildcard ParticleType<?>, so the type's deserializer can be called
     * with that same type.
     */
    private static <T extends ParticleOptions> T readParticle(FriendlyByteBuf buffer, ParticleType<T> particleType) {
        return particleType.m_123743_().m_6507_(particleType, buffer);
    }

    public static void handle(STCParticlePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            STCParticlePacketClient.handleParticlePacket(
                    packet.particle,
                    packet.x, packet.y, packet.z,
                    packet.speedX, packet.speedY, packet.speedZ
            );
        });

        context.setPacketHandled(true);
    }
}
