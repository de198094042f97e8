/*
 * Client-side entry point: wraps a slot and tick count in CTSMessageApplyCooldown and sends it to
 * the server.
 */
package lannerix.sl.library.network.cooldown;

import net.minecraft.world.entity.EquipmentSlot;

import lannerix.sl.library.SLLCore;

public class CooldownSyncSender {
    public static void sendCooldownRequest(EquipmentSlot slot, int ticks) {
        SLLCore.PACKET_HANDLER.sendToServer(new CTSMessageApplyCooldown(slot, ticks));
    }

}
