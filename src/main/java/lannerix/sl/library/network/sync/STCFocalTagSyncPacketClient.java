package lannerix.sl.library.network.sync;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/**
 * This class will be used to synchronize tag data on the client, using
 * the packet sent by the server to synchronize the client's data.
 */
public class STCFocalTagSyncPacketClient {

    /**
     * This method will handle data synchronization on the client.
     *
     * @param tagKey the unique keyword used to store the data.
     * @param tagData the data used for storage.
     */
    public static void handleFocalTagSync(String tagKey, Tag tagData) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        // Before the local player exists, the update is dropped rather than kept for later.
        if (player == null) return;

        CompoundTag playerData = player.getPersistentData();

        playerData.m_128365_(tagKey, tagData);
    }
}
