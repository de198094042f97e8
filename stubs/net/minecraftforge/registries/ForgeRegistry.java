// Stand-in for net.minecraftforge.registries.ForgeRegistry (Forge 1.20.1): holds what DeferredRegisters (or the host) put in.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new ConcurrentHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    // Forge's registry of a vanilla type reads and fills the vanilla registry itself.
    public static <V> IForgeRegistry<V> of(Registry<V> vanilla) {
        return new IForgeRegistry<>() {
            @Override
            public void register(ResourceLocation key, V value) {
                vanilla.register(key, value);
            }

            @Override
            public ResourceLocation getKey(V value) {
                return vanilla.m_7981_(value);
            }

            @Override
            public V getValue(ResourceLocation key) {
                return vanilla.m_7745_(key);
            }
        };
    }

    /**
     * Registers at any time; Forge's refuses once frozen.
     */
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (values.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Duplicate registration " + key);
        }
        keys.put(value, key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    /**
     * Unknown keys give null, not a defaulted registry's default as in Forge.
     */
    @Override
    public V getValue(ResourceLocation key) {
        return values.get(key);
    }
}
