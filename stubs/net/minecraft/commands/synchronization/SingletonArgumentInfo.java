// Stand-in for net.minecraft.commands.synchronization.SingletonArgumentInfo (Minecraft 1.20.1): info for an argument type without settings.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

public class SingletonArgumentInfo<A extends ArgumentType<?>> implements ArgumentTypeInfo<A, SingletonArgumentInfo<A>.Template> {
    private SingletonArgumentInfo() {
    }

    /**
     * Drops the supplier, which the real class keeps to rebuild the argument type.
     */
    public static <T extends ArgumentType<?>> SingletonArgumentInfo<T> m_235451_(Supplier<T> constructor) {
        return new SingletonArgumentInfo<>();
    }

    public final class Template implements ArgumentTypeInfo.Template<A> {
    }
}
