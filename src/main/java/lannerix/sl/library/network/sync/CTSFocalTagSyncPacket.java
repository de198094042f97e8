/*
 * Sends one keyed NBT value from client to server, where it is stored in the sender's persistent
 * data. On the wire it is the key string, a one-byte tag type id, and then a payload whose shape
 * depends on that id. decode switches on the id to rebuild the matching tag, so both switches must
 * list the same ids. handle runs on the server thread and passes key and tag to
 * CTSFocalTagSyncPacketServer, which puts the tag under the key and replaces any earlier value.
 * For example, key "mana" with IntTag 5 travels as "mana", 3, 5.
 */
package lannerix.sl.library.network.sync;

import java.util.function.Supplier;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import lannerix.sl.library.exceptions.SyncPacketException;

public record CTSFocalTagSyncPacket(String tagKey, Tag tagData) {

    public static void encode(CTSFocalTagSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.tagKey);
        buf.writeByte(getTagTypeId(msg.tagData));

        if (msg.tagData == null) {
            throw new SyncPacketException(
                    "A 'Client To Server' synchronization cannot be performed if the label is null for the key: "
                            + msg.tagKey, new IllegalArgumentException()
            );
        }

        // Tag type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 10 compound
        switch (msg.tagData.m_7060_()) {
            // Tag types outside these ids, such as lists, reach the default branch and throw; a
            // boolean sent as a ByteTag arrives as id 1.
            case 1 -> buf.writeByte(((ByteTag) msg.tagData).m_7063_());
            case 3 -> buf.writeInt(((IntTag) msg.tagData).m_7047_());
            case 4 -> buf.writeLong(((LongTag) msg.tagData).m_7046_());
            case 5 -> buf.writeFloat(((FloatTag) msg.tagData).m_7057_());
            case 6 -> buf.writeDouble(((DoubleTag) msg.tagData).m_7061_());
            case 8 -> buf.m_130070_(((StringTag) msg.tagData).m_7916_());
            case 10 -> buf.m_130079_((CompoundTag) msg.tagData);
            default -> throw new SyncPacketException(
                    "The 'Client To Server' tag type requested for synchronization is invalid...",
                    new IllegalArgumentException()
            );
        }
    }

    public static CTSFocalTagSyncPacket decode(FriendlyByteBuf buf) {
        String key = buf.m_130277_();
        byte typeId = buf.readByte();

        Tag tag;
        // Each case reads exactly what encode wrote for that id; any id not listed here throws.
        switch (typeId) {
            case 1 -> tag = ByteTag.m_128266_(buf.readByte());
            case 3 -> tag = IntTag.m_128679_(buf.readInt());
            case 4 -> tag = LongTag.m_128882_(buf.readLong());
            case 5 -> tag = FloatTag.m_128566_(buf.readFloat());
            case 6 -> tag = DoubleTag.m_128500_(buf.readDouble());
            case 8 -> tag = StringTag.m_129297_(buf.m_130277_());
            case 10 -> tag = buf.m_130260_();
            default -> throw new SyncPacketException(
                    "The requested tag for 'Client To Server' synchronization is unknown...",
                    new IllegalArgumentException()
            );
        }

        return new CTSFocalTagSyncPacket(key, tag);
    }

    private static byte getTagTypeId(Tag tag) {
        // Maps a missing tag to 0, an id that neither switch accepts.
        return tag != null ? tag.m_7060_() : 0;
    }

    public static void handle(CTSFocalTagSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();

            // getSender can be null, in which case the value is dropped.
            if (player != null) {
                CTSFocalTagSyncPacketServer.handleFocalTagSync(player, msg.tagKey, msg.tagData);
            }
        });
        ctx.get().setPacketHandled(true);
    }

}
