/*
 * At client login, sends the client's global integrity hash to the server in a HashValidation
 * packet, whose handler compares it with the server's own hash.
 */
package lannerix.sl.datadriven.network;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.datadriven.integrity.IntegrityManager;
import lannerix.sl.library.SLLCore;

public class SendValidation {
	@SubscribeEvent
	public static void atClientLogging(ClientPlayerNetworkEvent.LoggingIn event){
		SLLCore.PACKET_HANDLER.sendToServer(
				new HashValidation(
						IntegrityManager.getGlobalHash()
				)
		);
	}
}
