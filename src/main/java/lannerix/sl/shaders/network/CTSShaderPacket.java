/*
 * Carries a client's shader request to the server: an id, an effect type, and parameters whose
 * wire format is set by that type's CTS codec. On receipt, handle checks the sender and the
 * parameters on the main thread. If both pass, it turns the parameters into a server-to-client
 * packet under the same id and gives it to ShaderSenderHelper to send.
 */
package lannerix.sl.shaders.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.data.IShaderParameters;
import lannerix.sl.shaders.helper.ShaderSenderHelper;

public record CTSShaderPacket(String id, ShaderEffectList effectType, IShaderParameters params) {


    public static void encode(final CTSShaderPacket packet, final FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.id);
        buffer.m_130068_(packet.effectType);
        packet.effectType().codecCTS().encode(buffer, packet.params());
    }

    public static CTSShaderPacket decode(final FriendlyByteBuf buf) {
        String id = buf.m_130277_();
        ShaderEffectList effectType = buf.m_130066_(ShaderEffectList.class);
        // The codec comes from the type just read, so the type must come before the parameters in
        // both encode and decode.
        IShaderParameters params  = effectType.codecCTS().decode(buf);

        return new CTSShaderPacket(id,  effectType, params);
    }

    public static void handle(final CTSShaderPacket packet, final Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender is null when no player sent the packet, so nothing is forwarded.
            if (player == null) return;

            IShaderParameters parameters = packet.params();
            if (parameters.isInvalidPacket()) return;

            ShaderSenderHelper.sendFilteredImpactShader(player, parameters.toSTCPacket(packet.id()), parameters.at_look(), parameters.effect_area());
        }).exceptionally(e -> {
            SLMShaders.LOGGER.error("Error executing CTS shader effect, as Type: {} with Error: {}", packet.params().effectType(), e);
            return null;
        });

        context.setPacketHandled(true);
    }
}
