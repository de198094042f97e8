/*
 * On each player tick, at the end phase, sends the local client player's item-use key state
 * through TagSyncSender under the key localKeyUse. AUseInputEvent is an abstract event base
 * carrying the player taken from a tick event.
 */
package lannerix.sl.library.events.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.execution.policy.ExecutionTasks;
import lannerix.sl.library.network.sync.TagSyncSender;

public class KeyUseInputEventSync {

    public static final String localKeyUse = "minecraft:use_item/event/lazy";

    @SubscribeEvent
    public static void onPlayerTickEvent(TickEvent.PlayerTickEvent event){
        // Only the END phase continues. The later check also requires the client side and the
        // player to be the same object as Minecraft.m_91087_().f_91074_, so other players ticking
        // on the client are skipped.
        if(event.phase.equals(TickEvent.Phase.START)) return;
        ExecutionTasks.run(SLLibraryConfigFile.getErrorSLLibrary(), () -> {
            Player player = event.player;
            boolean isClient = player.m_9236_().f_46443_;

            if(isClient && player == Minecraft.m_91087_().f_91074_){
                boolean usingItem = Minecraft.m_91087_().f_91066_.f_92095_.m_90857_();
                // Whether anything is sent when the value is unchanged is decided by the
                // IF_DIFFERENT_SAVE_AND_CTS mode inside TagSyncSender.
                TagSyncSender.sendBoolean(TagSyncSender.SyncMethod.IF_DIFFERENT_SAVE_AND_CTS, player, localKeyUse, usingItem);
            }
        });
    }

    public static abstract class AUseInputEvent extends Event {

        private final Player player;
        public AUseInputEvent(TickEvent.PlayerTickEvent event){
            this.player = event.player;
        }

        public Player getPlayer(){
            return  player;
        }
    }
}
