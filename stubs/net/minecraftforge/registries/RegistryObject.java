// Stand-in for net.minecraftforge.registries.RegistryObject (Forge 1.20.1): filled when its DeferredRegister is registered.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Has no isPresent or orElse as Forge's has; get throws when empty.
 */
public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private volatile T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T get() {
        T present = value;
        if (present == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return present;
    }

    void set(T value) {
        this.value = value;
    }
}
