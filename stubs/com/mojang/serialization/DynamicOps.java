// Stand-in for com.mojang.serialization.DynamicOps (DataFixerUpper): builds and reads values of one data format (only what the codecs need).
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createString(String value);

    T createFloat(float value);

    T createList(Stream<T> input);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Stream<T>> getStream(T input);
}
