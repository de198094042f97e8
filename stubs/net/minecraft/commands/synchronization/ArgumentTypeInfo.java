// Stand-in for net.minecraft.commands.synchronization.ArgumentTypeInfo (Minecraft 1.20.1): registry entry describing an argument type (type only here).
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
    interface Template<A extends ArgumentType<?>> {
    }
}
