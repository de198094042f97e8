/*
 * Turns a plain Java value into the matching NBT tag and sends it to the server under a key, using
 * CTSFocalTagSyncPacket. sendToServer picks the tag from BasicTagType and casts the Object value
 * to that type's wrapper class. The typed helpers box their primitive argument, so their casts
 * always match.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

import lannerix.sl.library.SLLCore;

public class CTSFocalTagSyncSender {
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
     * When called directly, value must fit type: INT with a Long throws ClassCastException, and a
     * null value for any type but STRING throws NullPointerException on unboxing.
     */
    public static void sendToServer(BasicTagType type, String key, Object value) {
        Tag tag;
        switch (type) {
            // BOOLEAN and BYTE both build a ByteTag, so the server receives a byte either way:
            // true becomes 1 and false 0.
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
        SLLCore.PACKET_HANDLER.sendToServer(new CTSFocalTagSyncPacket(key, tag));
    }

    public static void sendBoolean(String key, boolean value) {
        sendToServer(BasicTagType.BOOLEAN, key, value);
    }

    public static void sendInt(String key, int value) {
        sendToServer(BasicTagType.INT, key, value);
    }

    public static void sendFloat(String key, float value) {
        sendToServer(BasicTagType.FLOAT, key, value);
    }

    public static void sendDouble(String key, double value) {
        sendToServer(BasicTagType.DOUBLE, key, value);
    }

    public static void sendString(String key, String value) {
        sendToServer(BasicTagType.STRING, key, value);
    }

    public static void sendLong(String key, long value) {
        sendToServer(BasicTagType.LONG, key, value);
    }

    public static void sendByte(String key, byte value) {
        sendToServer(BasicTagType.BYTE, key, value);
    }
}
