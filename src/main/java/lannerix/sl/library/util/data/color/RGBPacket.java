/*
 * Writes an RGB as three bytes, red, green and blue in that order, and reads them back the same
 * way. writeByte keeps the low 8 bits and readUnsignedByte returns 0–255, so 200 goes out as the
 * signed byte -56 and comes back as 200. CODEC_RGB uses the FriendlyByteBuf pair.
 */
package lannerix.sl.library.util.data.color;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.FriendlyByteBuf;

import lannerix.sl.library.util.data.codec.CodecPacket;

public class RGBPacket {

    public static final CodecPacket<RGB> CODEC_RGB = CodecPacket.of(
            RGBPacket::writeColorBuffer,
            RGBPacket::readColorBuffer
    );

    public static void writeColorBuf(ByteBuf buf, RGB c) {
        buf.writeByte(c.r());
        buf.writeByte(c.g());
        buf.writeByte(c.b());
    }

    public static RGB readColorBuf(ByteBuf buf) {
        return new RGB(buf.readUnsignedByte(), buf.readUnsignedByte(), buf.readUnsignedByte());
    }




    // FriendlyByteBuf variants
    public static void writeColorBuffer(FriendlyByteBuf buf, RGB c) {
        buf.writeByte(c.r());
        buf.writeByte(c.g());
        buf.writeByte(c.b());
    }

    public static RGB readColorBuffer(FriendlyByteBuf buf) {
        return new RGB(buf.readUnsignedByte(), buf.readUnsignedByte(), buf.readUnsignedByte());
    }
}
