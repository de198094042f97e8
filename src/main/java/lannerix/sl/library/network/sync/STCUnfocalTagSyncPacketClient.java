package lannerix.sl.library.network.sync;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class STCUnfocalTagSyncPacketClient {

    /**
     * Applies the received tag data to the client-side persistent data
     * of the local player.
     *
     * @param data The CompoundTag containing all synchronized data.
     */
    public static void handleTagSync(CompoundTag data) {
        // The local player can be null; the received data is then dropped, with nothing kept or
        // retried.
        Player clientPlayer = Minecraft.m_91087_().f_91074_;

        // Without this check a null player would throw inside the queued work.
        if (clientPlayer != null) {
            // Apply the received tag data to the player's persistent data
            clientPlayer.getPersistentData().m_128391_(data);
        }
    }
}
