/*
 * Decides what the server does with the result of a hash check. Each constant implements
 * executePayload, where key is true when the client hash differed from the server's. IGNORE does
 * nothing. WARM logs a warning with the exception and player on a mismatch. KICK builds a coloured
 * message and passes it to m_9942_ on the sender's f_8906_. On a match, WARM and KICK both log an
 * info line.
 */
package lannerix.sl.datadriven.protocol;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import lannerix.sl.datadriven.SLDataDrivenExtension;
import lannerix.sl.datadriven.exceptions.NoConvergentRuntimeException;

public enum SecurityPolicy {
	IGNORE{
		@Override public void executePayload(ServerPlayer sender, Boolean key) {
			//Nothing for now...
		}
	},
	WARM{
		@Override public void executePayload(ServerPlayer sender, Boolean key) {
			if (key)
				SLDataDrivenExtension.LOGGER.warn("Error... {} | From the use: {} configuration", new NoConvergentRuntimeException("Invalid Security Hash"), sender);
			else isValidLog(sender);
		}
	},
	KICK{
		@Override public void executePayload(ServerPlayer sender, Boolean key) {
			if (key) {
				final var exceptionKey = new NoConvergentRuntimeException("Invalid Security Hash");
				final var exception = Component.m_237113_(exceptionKey.toString()).m_130940_(ChatFormatting.RED);
				final var userInfo = Component.m_237113_("\n\nThe system configuration for the user: ").m_130940_(ChatFormatting.WHITE);
				final var user = Component.m_237113_(sender.m_6302_()).m_130940_(ChatFormatting.AQUA);
				final var kickMessage = Component.m_237113_("\n\nIt is not convergent with the existing configurations, values or registry of the system you are trying to access, to avoid bugs or synchronization problems, the user has been kick.\n" +
										"This error occurs when using outdated versions or having manually modified internal files.")
										.m_130944_(ChatFormatting.WHITE, ChatFormatting.ITALIC);
				// user and kickMessage are joined first and then added after exception and
				// userInfo, so the text reads: exception, userInfo, user, kickMessage.
				var finalComponent = exception.m_7220_(userInfo).m_7220_(user.m_7220_(kickMessage));

				sender.f_8906_.m_9942_(finalComponent);

			}
			else isValidLog(sender);
		}
	};

	public abstract void executePayload(ServerPlayer sender, Boolean key);
	
	/**
	 * Shared by WARM and KICK for the matching case; it logs the player's m_6302_ value.
	 */
	private static void isValidLog(ServerPlayer serverPlayer){
		SLDataDrivenExtension.LOGGER.info("System integrity valid for {}; proceeding...", serverPlayer.m_6302_());
	}

}
