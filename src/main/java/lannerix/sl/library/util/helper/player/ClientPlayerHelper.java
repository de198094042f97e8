/*
 * Static client-side lookups: a cast-or-null to LocalPlayer, and a tick helper. The tick helper
 * returns the client's current player only when PlayerHelper.isValidPlayer accepts it, and null
 * otherwise.
 */
package lannerix.sl.library.util.helper.player;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;

public class ClientPlayerHelper
{
    @Nullable
    public static LocalPlayer getLocalPlayer(Object socket) {
        return socket instanceof LocalPlayer localPlayer ? localPlayer : null;
    }

    public static Player safeParametricePlayerTickEvent(TickEvent.ClientTickEvent event) {
        Player player = Minecraft.m_91087_().f_91074_;

        if (!PlayerHelper.isValidPlayer(player)) return null;

        return player;
    }
}
