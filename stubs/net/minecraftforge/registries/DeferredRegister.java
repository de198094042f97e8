// Stand-in for net.minecraftforge.registries.DeferredRegister (Forge 1.20.1): entries are created when register(IEventBus) is called.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Runnable> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(@Nullable IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    // Vanilla registries have no Forge registry object here: entries are only created and handed to their RegistryObject.
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(null, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (registered) {
            throw new IllegalStateException("Cannot add " + name + " after " + modid + " registered its entries");
        }
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.add(() -> {
            I value = supplier.get();
            if (registry != null) {
                registry.register(object.getId(), value);
            }
            object.set(value);
        });
        return object;
    }

    /**
     * The bus is ignored: all suppliers run and entries exist as soon as this returns, while Forge
     * creates them only when that bus fires its registration event.
     */
    public void register(IEventBus bus) {
        if (registered) {
            throw new IllegalStateException("Entries of " + modid + " are already registered");
        }
        registered = true;
        entries.forEach(Runnable::run);
    }
}
