/*
 * Server-side sender: builds an NBT tag from a plain value and sends it to one player through
 * STCFocalTagSyncPacket.sendTo, and the client then stores it under the key. The typed helpers box
 * their primitive and pick the matching BasicTagType, so the casts in sendTo always succeed for
 * them.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

/**
 * This class is responsible for sending data to a player's client via a packet,
 * this will be accessible from the server.
 * </p> Each supported value type is converted to its matching tag automatically.
 */
public class STCFocalTagSyncSender {
    public enum BasicTagType {
        BOOLEAN,
        BYTE,
        INT,
        LONG,
        FLOAT,
        DOUBLE,
        STRING
    }

    /**
     * Callers passing an Object directly must match type to the value's wrapper class. FLOAT with
     * a Double throws ClassCastException, and a null value for any type but STRING throws
     * NullPointerException when unboxed.
     */
    public static void sendTo(ServerPlayer player, BasicTagType type, String key, Object value) {
        Tag tag;
        switch (type) {
            // BOOLEAN and BYTE share ByteTag, so the client receives a byte in both cases: true
            // becomes 1 and false 0.
            case BOOLEAN -> tag = ByteTag.m_128273_(((Boolean) value));
            case BYTE -> tag = ByteTag.m_128266_(((Byte) value));
            case INT -> tag = IntTag.m_128679_(((Integer) value));
            case LONG -> tag = LongTag.m_128882_(((Long) value));
            case FLOAT -> tag = FloatTag.m_128566_((Float) value);
            case DOUBLE -> tag = DoubleTag.m_128500_((Double) value);
            case STRING -> tag = StringTag.m_129297_(((String) value));
            // Only reached if a BasicTagType constant has no case above.
            default -> throw new IncompatibleClassChangeError();
        }
        STCFocalTagSyncPacket.sendTo(player, key, tag);
    }

    public static void sendBoolean(ServerPlayer player, String key, boolean value) {
        sendTo(player, BasicTagType.BOOLEAN, key, value);
    }

    public static void sendInt(ServerPlayer player, String key, int value) {
        sendTo(player, BasicTagType.INT, key, value);
    }

    public static void sendFloat(ServerPlayer player, String key, float value) {
        sendTo(player, BasicTagType.FLOAT, key, value);
    }

    public static void sendDouble(ServerPlayer player, String key, double value) {
        sendTo(player, BasicTagType.DOUBLE, key, value);
    }

    public static void sendString(ServerPlayer player, String key, String value) {
        sendTo(player, BasicTagType.STRING, key, value);
    }

    public static void sendLong(ServerPlayer player, String key, long value) {
        sendTo(player, BasicTagType.LONG, key, value);
    }

    public static void sendByte(ServerPlayer player, String key, byte value) {
        sendTo(player, BasicTagType.BYTE, key, value);
    }
}
