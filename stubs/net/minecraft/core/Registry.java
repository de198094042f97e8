// Stand-in for net.minecraft.core.Registry (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Only a repeated location throws here; the real MappedRegistry also rejects a value
     * registered twice and any registration once it is frozen.
     */
    public synchronized <V extends T> V register(ResourceLocation location, V value) {
        if (byLocation.containsKey(location)) {
            throw new IllegalStateException("Adding duplicate key '" + location + "' to registry " + key.location());
        }
        byLocation.put(location, new Holder.Reference<>(ResourceKey.m_135785_(key, location), value));
        byValue.put(value, location);
        return value;
    }

    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    public synchronized Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> resourceKey) {
        if (!resourceKey.registry().equals(key.location())) return Optional.empty();
        return Optional.ofNullable(byLocation.get(resourceKey.location()));
    }

    @Nullable
    public synchronized T m_7745_(@Nullable ResourceLocation location) {
        Holder.Reference<T> ref = location == null ? null : byLocation.get(location);
        return ref == null ? null : ref.value();
    }

    @Nullable
    public synchronized ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }
}
