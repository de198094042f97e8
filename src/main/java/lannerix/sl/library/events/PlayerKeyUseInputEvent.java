/*
 * Turns a per-player flag in persistent data into use-input events on the Forge bus. Every player
 * tick goes through ExecutionTasks.operate to inPlayerTickEvent, which on the END phase reads the
 * boolean "minecraft:use_item/event/lazy". While that flag is true, it posts a side-specific event
 * followed by UseInputEvent, and all three wrap the original tick event through
 * KeyUseInputEventSync.AUseInputEvent.
 */
package lannerix.sl.library.events;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.client.events.KeyUseInputEventSync;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;

public class PlayerKeyUseInputEvent {

    @SubscribeEvent
    public static void onPlayerTickEvent(TickEvent.PlayerTickEvent event) {
        ExecutionTasks.operate(
                SLLibraryConfigFile.getErrorSLLibrary(),
                ErrorPolicy.DEPURATE,
                "Player - KeyUseInput",
                event,
                PlayerKeyUseInputEvent::inPlayerTickEvent
        );
    }

    @ErrorHandled
    private static TickEvent.PlayerTickEvent inPlayerTickEvent(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) return event;
        Player player = event.player;
        // f_46443_ of the player's level decides between the client and server variants.
        boolean isClient = player.m_9236_().f_46443_;

        // The flag is only read, never cleared, here, so the events repeat on each END tick while
        // it stays true.
        if (player.getPersistentData().m_128471_("minecraft:use_item/event/lazy")) {
            if (isClient) {
                MinecraftForge.EVENT_BUS.post(new ClientUseInputEvent(event));
            } else {
                MinecraftForge.EVENT_BUS.post(new ServerUseInputEvent(event));
            }
            MinecraftForge.EVENT_BUS.post(new UseInputEvent(event));
        }
        return event;
    }

    public static class ClientUseInputEvent extends KeyUseInputEventSync.AUseInputEvent {
        public ClientUseInputEvent(TickEvent.PlayerTickEvent event) {
            super(event);
        }
    }

    public static class ServerUseInputEvent extends KeyUseInputEventSync.AUseInputEvent {
        public ServerUseInputEvent(TickEvent.PlayerTickEvent event) {
            super(event);
        }
    }

    public static class UseInputEvent extends KeyUseInputEventSync.AUseInputEvent {
        public UseInputEvent(TickEvent.PlayerTickEvent event) {
            super(event);
        }
    }

}
