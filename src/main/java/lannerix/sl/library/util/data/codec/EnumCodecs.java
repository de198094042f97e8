package lannerix.sl.library.util.data.codec;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Collectors;

import lannerix.sl.library.annotations.LegacyFunction;

public class EnumCodecs {
    private EnumCodecs() {
    }

    /// <strong>Warning</strong> Legacy function,
    ///  use byId method for using Codec for Enum
    ///
    /// <p>
    /// Create a Codec for an Enum E that maps each enum value to a String ID.
    ///
    /// @param values   the enum constants (typically MyEnum.values())
    /// @param idGetter function that extracts the String ID from the enum constant
    /// @return a Codec that serializes and deserializes the enum using its ID
    ///
    ///
    @LegacyFunction(since = "1.4.3")
    public static <E extends Enum<E>> Codec<E> byLegacyId(E[] values, Function<E, String> idGetter) {
        // Collectors.toMap throws IllegalStateException if two constants share an id; lookups here
        // are case-sensitive.
        var byId = Arrays.stream(values)
                .collect(Collectors.toMap(
                        idGetter,
                        e -> e
                ));

        return Codec.STRING.comapFlatMap(
                id -> {
                    E v = byId.get(id);
                    if (v == null)
                        return DataResult.error(() -> "Unknown id: " + id);

                    return DataResult.success(v);
                },
                idGetter
        );
    }

    /// Create a <b>Case Insensitive</b> Codec for an Enum E that maps each enum value to a String ID.
    ///
    /// @param values   the enum constants (typically MyEnum.values())
    /// @param idGetter function that extracts the String ID from the enum constant
    /// @return a Codec that serializes and deserializes the enum using its ID
    ///
    ///
    public static <E extends Enum<E>> Codec<E> byId(E[] values, Function<E, String> idGetter) {
        // Keys are lowercased with Locale.ROOT so matching does not depend on the default locale;
        // ids differing only in case collide and throw at creation.
        var byId = Arrays.stream(values)
                .collect(Collectors.toMap(
                        e -> idGetter.apply(e).toLowerCase(Locale.ROOT),
                        Function.identity()
                ));

        return Codec.STRING.comapFlatMap(
                id -> {
                    // Input is lowercased the same way, but encoding uses idGetter unchanged, so
                    // "ABC" decodes from "abc" and encodes back as "ABC".
                    E v = byId.get(id.toLowerCase(Locale.ROOT));
                    if (v == null) {
                        return DataResult.error(() -> "Unknown id: " + id);
                    }
                    return DataResult.success(v);
                },
                idGetter
        );
    }
}
