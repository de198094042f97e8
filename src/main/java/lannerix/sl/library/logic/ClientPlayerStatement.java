/*
 * Client helpers that narrow an object to LocalPlayer and read Minecraft's f_91074_ player,
 * returning null whenever the check fails.
 */
package lannerix.sl.library.logic;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;

public class ClientPlayerStatement {

    @Nullable
    public static LocalPlayer getLocalPlayer(Object socket) {
        // A null socket or any non-LocalPlayer object falls through to null.
        if (socket instanceof LocalPlayer localPlayer) {return localPlayer;}
        return null;
    }

    public static Player safeParametricePlayerTickEvent(TickEvent.ClientTickEvent event) {
        Player player = Minecraft.m_91087_().f_91074_;
        // Returns null unless PlayerStatement.isValidPlayer accepts the f_91074_ value.
        if (!PlayerStatement.isValidPlayer(player)) {return null;}
        return player;
    }

}
