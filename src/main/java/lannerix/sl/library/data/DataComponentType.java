/*
 * Stores one typed value per key inside an ItemStack's CompoundTag as a string. set writes the
 * encoder's output, and get decodes the stored string or returns defaultValue when there is no tag
 * or no key. remove deletes the key, and has reports whether it is present.
 */
package lannerix.sl.library.data;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public record DataComponentType<T>(
        String key,
        Function<T, String> encoder,
        Function<String, T> decoder,
        T defaultValue
) {

    public void set(ItemStack stack, T value){
        stack.m_41784_().m_128359_(key, encoder.apply(value));
    }

    public T get(ItemStack stack){
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(key)){
            return decoder.apply(tag.m_128461_(key));
        }
        return defaultValue;
    }

    public void remove(ItemStack stack){
        CompoundTag tag = stack.m_41783_();
        if (tag != null){
            tag.m_128473_(key);
        }
    }

    public boolean has(ItemStack stack) {
        if (stack.m_41782_()) {
            CompoundTag stackTag = stack.m_41783_();
            if(stackTag == null) return false;
            return stackTag.m_128441_(key);
        }
        return false;
    }
}
