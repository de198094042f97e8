/*
 * Pairs a writer and a reader for one value type over FriendlyByteBuf, and encode and decode only
 * delegate to them. The reader must therefore consume the same fields, in the same order and
 * widths, that the writer put in.
 */
package lannerix.sl.library.util.data.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

/// For packet network features
public record CodecPacket<T>(
        BiConsumer<FriendlyByteBuf, T> encoder,
        Function<FriendlyByteBuf, T> decoder
) {

    public void encode(FriendlyByteBuf buf, T value) {
        encoder.accept(buf, value);
    }

    public T decode(FriendlyByteBuf buf) {
        return decoder.apply(buf);
    }

    // Method factory opsional jika kamu ingin pakai static
    public static <T> CodecPacket<T> of(BiConsumer<FriendlyByteBuf, T> encoder, Function<FriendlyByteBuf, T> decoder) {
        return new CodecPacket<>(encoder, decoder);
    }
}
