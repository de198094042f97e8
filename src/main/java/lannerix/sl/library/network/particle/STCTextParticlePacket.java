/*
 * Carries a floating text particle from server to client: position, text component, colour,
 * lifetime and an optional scale. encode and decode mirror each other field by field. handle
 * passes the decoded fields to STCTextParticlePacketClient on the client main thread.
 */
package lannerix.sl.library.network.particle;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

public record STCTextParticlePacket(
        double x, double y, double z,
        Component text,
        int color,
        int lifetime,
        @Nullable Float scale
) {
    /**
     * Leaves scale null, so the wire carries only a false flag for it.
     */
    public STCTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime) {
        this(x, y, z, text, color, lifetime, null);
    }

    @Nullable
    public Float scale() {
        return this.scale;
    }
    public static void encode(STCTextParticlePacket msg, FriendlyByteBuf buffer) {
        buffer.writeDouble(msg.x);
        buffer.writeDouble(msg.y);
        buffer.writeDouble(msg.z);
        buffer.m_130083_(msg.text);
        buffer.writeInt(msg.color);
        buffer.writeInt(msg.lifetime);

        // The optional scale is a presence flag plus a value: 1.5f writes true and then 1.5f,
        // while null writes only false.
        buffer.writeBoolean(msg.scale != null);
        if (msg.scale != null) {
            buffer.writeFloat(msg.scale);
        }
    }

    public static STCTextParticlePacket decode(FriendlyByteBuf buffer) {
        double x = buffer.readDouble();
        double y = buffer.readDouble();
        double z = buffer.readDouble();
        Component text = buffer.m_130238_();
        int color = buffer.readInt();
        int lifetime = buffer.readInt();
        // The flag is read first and the float only when it was true, so this order must match
        // encode.
        Float scale = buffer.readBoolean() ? buffer.readFloat() : null;
        return new STCTextParticlePacket(x, y, z, text, color, lifetime, scale);
    }

    public static void handle(STCTextParticlePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            STCTextParticlePacketClient.handleTextParticlePacket(msg.x, msg.y, msg.z, msg.text, msg.color, msg.lifetime, msg.scale);
        });
        ctx.get().setPacketHandled(true);
    }
}
