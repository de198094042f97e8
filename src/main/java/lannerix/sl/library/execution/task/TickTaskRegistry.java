/*
 * Maps string ids to functions that rebuild an ITickTask from a FriendlyByteBuf, so a task
 * received together with its id can be recreated. The three register overloads all store into one
 * HashMap; the newer two use the ResourceLocation's string form as the key. get looks the id up
 * and applies the stored function to the buffer.
 */
package lannerix.sl.library.execution.task;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import lannerix.sl.library.SLLibrary;
import lannerix.sl.library.annotations.LegacyFunction;
import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.library.exceptions.OutrangePacketException;

public class TickTaskRegistry {
    /**
     * Not synchronized. A later register with the same id replaces the earlier entry, since
     * checkId rejects only null.
     */
    private static final Map<String, BiFunction<String, FriendlyByteBuf, ITickTask>> REGISTRY = new HashMap<>();

    /**
     * @deprecated Use {@link #register(ResourceLocation, Function)} or {@link #register(TickTaskType)} instead.
     */
    @OpaqueMethod
    @Deprecated(forRemoval = true)
    public static void register(String id, BiFunction<String, FriendlyByteBuf, ITickTask> deserializer) {
        checkId(id);
        REGISTRY.put(id, deserializer);
    }

    @LegacyFunction(since = "1.3.1")
    public static void register(ResourceLocation id, Function<FriendlyByteBuf, ? extends ITickTask> factory) {
        checkId(id);
        // The stored function ignores the id string and only reads the buffer.
        REGISTRY.put(id.toString(), (s, buf) -> factory.apply(buf));
    }

    public static <T extends ITickTask> void register(TickTaskType<T> type) {
        ResourceLocation id = type.id();
        checkId(id);
        Function<FriendlyByteBuf, T> factory = type.factory();
        REGISTRY.put(id.toString(), (s, buf) -> factory.apply(buf));
    }

    private static void checkId(Object id) throws OutrangePacketException {
        if (id == null) throw new OutrangePacketException("Cannot register a packet with a null identity...");
    }

    public static ITickTask get(String id, FriendlyByteBuf buffer) {
        BiFunction<String, FriendlyByteBuf, ITickTask> loader = REGISTRY.get(id);
        // Unknown ids are logged and return null, so callers must handle a null task.
        if(loader == null) {
            SLLibrary.LOGGER.error("An unknown event ID was received on the TickTaskEvent: {}", id);
            return null;
        }
        return loader.apply(id, buffer);
    }
}
