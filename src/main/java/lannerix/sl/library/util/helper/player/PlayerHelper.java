/*
 * Null-returning casts to Player and ServerPlayer, plus validity checks. The tick helper uses
 * those checks to hand back either a player or null.
 */
package lannerix.sl.library.util.helper.player;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;

public class PlayerHelper
{
    /**
     * Returns null for null input and for any object that is not a Player.
     */
    @Nullable
    public static Player getPlayer(Object socket) {
        return socket instanceof Player player ? player : null;
    }

    @Nullable
    public static ServerPlayer getServerPlayer(Object socket) {
        return socket instanceof ServerPlayer serverPlayer ? serverPlayer : null;
    }

    public static boolean isValidPlayer(Player player)
    {
        // All six checks must pass; the null test runs first, so the other calls never run on
        // null.
        return player != null && !player.m_5833_() && !player.m_213877_() && !player.m_21224_() && player.m_6084_() && player.isAddedToWorld();
    }

    public static boolean isValidPlayerAllowDeath(Player player)
    {
        // Keeps the null, m_5833_ and added-to-world checks but drops the other three, so it can
        // accept a player that isValidPlayer rejects.
        return player != null && !player.m_5833_() && player.isAddedToWorld();
    }

    /**
     * Returns the event's player only when isValidPlayer accepts it, otherwise null.
     */
    public static Player safeParametricePlayerTickEvent(TickEvent.PlayerTickEvent event)
    {
        Player player = event.player;

        if (!isValidPlayer(player)) return null;

        return player;
    }
}
