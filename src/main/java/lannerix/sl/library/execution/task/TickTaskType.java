package lannerix.sl.library.execution.task;

import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * Pairs the ID of an {@code ITickTask} with the factory that reads it from a network buffer.
 *
 * @see ITickTask
 */
public record TickTaskType<T extends ITickTask>(ResourceLocation id, Function<FriendlyByteBuf, T> factory) {}
