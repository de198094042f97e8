/*
 * Carries the client's integrity hash to the server as a one-field record, written by encode and
 * read back by decode in the same single-string form. On the server, handle checks that a player
 * sent it, compares it with IntegrityManager's global hash and gives the mismatch flag to the
 * configured SecurityPolicy.
 */
package lannerix.sl.datadriven.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import lannerix.sl.datadriven.config.SLDataDrivenExtensionConfig;
import lannerix.sl.datadriven.integrity.IntegrityManager;

public record HashValidation(
		String clientHash
){

	public static void encode(HashValidation msg, FriendlyByteBuf buf) {
		buf.m_130070_(msg.clientHash());
	}
	public static HashValidation decode(FriendlyByteBuf buf) {
		return new HashValidation(
				buf.m_130277_()
		);
	}

	public static void handle(HashValidation msg, Supplier<NetworkEvent.Context> ctx) {
		var context = ctx.get();
		context.enqueueWork(() -> {
			var serverPlayer = context.getSender();
			// A packet with no sending player has no one to apply the policy to, so it is dropped.
			if(serverPlayer == null) return;
			context.enqueueWork(() -> {
				final var serverHash = IntegrityManager.getGlobalHash();
				final var clientHash = msg.clientHash();
				final var policy = SLDataDrivenExtensionConfig.getSecurityPolicy();

				// The key is true when the client hash does not match the server hash
				policy.executePayload(serverPlayer, !serverHash.equals(clientHash));
			});
		});
		// This runs right away, before the queued work, so the packet counts as handled even while
		// the comparison is still pending.
		ctx.get().setPacketHandled(true);
	}

}
