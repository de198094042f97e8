// Stand-in for net.minecraft.commands.synchronization.ArgumentTypeInfos (Minecraft 1.20.1 + Forge): which info describes which argument class.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.HashMap;
import java.util.Map;

public class ArgumentTypeInfos {
    private static final Map<Class<?>, ArgumentTypeInfo<?, ?>> BY_CLASS = new HashMap<>();

    public static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>, I extends ArgumentTypeInfo<A, T>> I registerByClass(Class<A> infoClass, I info) {
        BY_CLASS.put(infoClass, info);
        return info;
    }
}
