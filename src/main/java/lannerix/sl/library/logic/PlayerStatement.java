/*
 * Casts to player types that return null for anything not of the target type, null included, and
 * checks whether a player may be used. The tick-event helper returns the event's player only when
 * isValidPlayer accepts it.
 */
package lannerix.sl.library.logic;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;

public class PlayerStatement {


    @Nullable
    public static Player getPlayer(Object socket) {
        if (socket instanceof Player player) {
            return player;
        }
        return null;
    }

    @Nullable
    public static ServerPlayer getServerPlayer(Object socket) {
        if (socket instanceof ServerPlayer serverPlayer) {
            return serverPlayer;
        }
        return null;
    }

    /**
     * The null test comes first, so the && chain short-circuits before any method is called on a
     * null player.
     */
    public static boolean isValidPlayer(Player player) {
        return player != null &&
                !player.m_5833_() &&
                !player.m_213877_() &&
                !player.m_21224_() &&
                player.m_6084_() &&
                player.isAddedToWorld();
    }

    /**
     * Looser check that leaves out the m_213877_, m_21224_ and m_6084_ tests of isValidPlayer.
     */
    public static boolean isValidPlayerAllowDeath(Player player) {
        return player != null &&
                !player.m_5833_() &&
                player.isAddedToWorld();
    }

    public static Player safeParametricePlayerTickEvent(TickEvent.PlayerTickEvent event) {
        Player player = event.player;

        if (!isValidPlayer(player)) {
            return null;
        }

        return player;
    }
}
