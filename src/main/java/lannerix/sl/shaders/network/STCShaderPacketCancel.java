/*
 * Tells the client to stop one effect, named by its id and effect type. encode writes the id and
 * then the type. handle passes both to ShaderEventListener.stopEffectAs on the main thread and
 * marks the packet handled right away.
 */
package lannerix.sl.shaders.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.system.ShaderEventListener;

public record STCShaderPacketCancel(String id, ShaderEffectList shaderEffectList) {

    public static void encode(final STCShaderPacketCancel packet, final FriendlyByteBuf buf) {
        buf.m_130070_(packet.id);
        buf.m_130068_(packet.shaderEffectList);
    }

    public static STCShaderPacketCancel decode (final FriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so the id is read before the type,
        // matching encode.
        return new STCShaderPacketCancel(buffer.m_130277_(), buffer.m_130066_(ShaderEffectList.class));
    }

    public static void handle(final STCShaderPacketCancel packet, final Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> ShaderEventListener.stopEffectAs(packet.shaderEffectList, packet.id));
        context.setPacketHandled(true);
    }

}
