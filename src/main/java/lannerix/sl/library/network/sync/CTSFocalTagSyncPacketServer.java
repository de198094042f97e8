package lannerix.sl.library.network.sync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

/**
 * This class manages the data of the player who requested a synchronization from
 * the 'Client To Server' packet. The synchronization is performed with server data.
 */
public class CTSFocalTagSyncPacketServer {

    /**
     * This method will handle data synchronization on the server.
     *
     * @param player the player who requested the synchronization.
     * @param tagKey the unique keyword used to perform the synchronization
     * @param tagData the data to be synchronized in the player's persistentData.
     */
    public static void handleFocalTagSync(ServerPlayer player, String tagKey, Tag tagData) {
        // Key and tag come straight from the client packet. Decode has already limited the tag to
        // its seven accepted types.
        CompoundTag data = player.getPersistentData();

        data.m_128365_(tagKey, tagData);
    }
}
