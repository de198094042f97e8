package lannerix.sl.library.network.sync;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import lannerix.sl.library.SLLCore;

/**
 * The whole tag travels as one packet, so a single send can carry many keys; the client applies it
 * to the local player's persistent data.
 */
public record STCUnfocalTagSyncPacket(CompoundTag data) {

    // Encoder: writes the CompoundTag to the buffer
    public static void encode(STCUnfocalTagSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.data);
    }

    // Decoder: reads the CompoundTag from the buffer
    public static STCUnfocalTagSyncPacket decode(FriendlyByteBuf buf) {
        return new STCUnfocalTagSyncPacket(buf.m_130260_());
    }

    // Handler: For both Client and Server, but enqueues work to execute logic on the Client side
    public static void handle(STCUnfocalTagSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Enqueue the work on the main thread. We use the dist-safe STCUnfocalTagSyncPacketClient
        // to ensure this part only runs on the client.
        ctx.get().enqueueWork(() -> STCUnfocalTagSyncPacketClient.handleTagSync(msg.data));
        // Marked handled at once; the queued work runs later on the main thread, and nothing here
        // waits for it.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Server side only: the packet goes PLAY_TO_CLIENT over this player's connection.
     */
    public static void sendTo(ServerPlayer player, CompoundTag data) {
        SLLCore.PACKET_HANDLER
                .sendTo(new STCUnfocalTagSyncPacket(data),
                        player.f_8906_.f_9742_, // The underlying network connection of the player
                        NetworkDirection.PLAY_TO_CLIENT);
    }
}
