/*
 * Tells the client to stop every running effect of one effect type. The packet carries only the
 * type. handle queues ShaderEventListener.stopAllTypes on the main thread and marks the packet
 * handled at once, before the queued work runs.
 */
package lannerix.sl.shaders.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.system.ShaderEventListener;

public record STCShaderCancelAllTypes(ShaderEffectList shaderEffectList) {

    public static void encode(final STCShaderCancelAllTypes packet, final FriendlyByteBuf buf) {
        buf.m_130068_(packet.shaderEffectList);
    }

    public static STCShaderCancelAllTypes decode (final FriendlyByteBuf buffer) {
        return new STCShaderCancelAllTypes(buffer.m_130066_(ShaderEffectList.class));
    }

    public static void handle(final STCShaderCancelAllTypes packet, final Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> ShaderEventListener.stopAllTypes(packet.shaderEffectList));
        context.setPacketHandled(true);
    }
}
