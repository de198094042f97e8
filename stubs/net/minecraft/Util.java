// Stand-in for net.minecraft.Util (Minecraft 1.20.1): only fixedSize, used by a codec.
package net.minecraft;

import com.mojang.serialization.DataResult;

import java.util.List;

public class Util {
    public static <T> DataResult<List<T>> m_143795_(List<T> list, int size) {
        if (list.size() != size) {
            return DataResult.error(() -> "Input is not a list of " + size + " elements");
        }
        return DataResult.success(list);
    }
}
