/*
 * Carries a server-to-client shader effect: an id, an effect type, and parameters encoded by that
 * type's STC codec. encode and decode keep the same field order and read the type first, so its
 * codec can decode the parameters. On receipt, handle asks the parameters to create the effect
 * under the given id on the main thread, and logs any failure from that work.
 */
package lannerix.sl.shaders.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.data.IShaderParameters;

public record STCShaderPacket(String id, ShaderEffectList effectType, IShaderParameters params) {

    public static void encode(final STCShaderPacket packet, final FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.id);
        buffer.m_130068_(packet.effectType);
        packet.effectType().codecSTC().encode(buffer, packet.params());
    }

    public static STCShaderPacket decode(final FriendlyByteBuf buf) {
        String id = buf.m_130277_();
        ShaderEffectList effectType = buf.m_130066_(ShaderEffectList.class);
        IShaderParameters params = effectType.codecSTC().decode(buf);

        return new STCShaderPacket(id, effectType, params);
    }

    public static void handle(final STCShaderPacket packet, final Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();

        // Exceptions thrown by create show up only through the future that enqueueWork returns;
        // exceptionally logs them and completes that future with null.
        context.enqueueWork(() -> packet.params().create(packet.id)).exceptionally(e -> {
            SLMShaders.LOGGER.error("Error executing STC shader effect, as Type: {} with Error: {}", packet.params().effectType(), e);
            return null;
        });

        context.setPacketHandled(true);
    }
}
