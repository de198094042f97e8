package lannerix.sl.library.util.backport;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * A record for managing data component operations in an {@link ItemStack}.
 * <p>
 * This record provides methods to set, get, remove, and check for data components associated with
 * an {@link ItemStack}. It is useful for managing custom data in a structured way.
 *
 * @param <T> the type of the component data
 */
public record DataComponentType<T>(
        String key,
        Function<T, String> encoder,
        Function<String, T> decoder,
        T defaultValue
) {

    /**
     * Stores the value as a string under key; the decoder must accept whatever the encoder
     * produces.
     */
    public void set(ItemStack stack, T value) {
        stack.m_41784_().m_128359_(key, encoder.apply(value));
    }

    /**
     * Falls back to defaultValue without calling the decoder when the stack has no tag or no entry
     * for key.
     */
    public T get(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(key)) {
            return decoder.apply(tag.m_128461_(key));
        }

        return defaultValue;
    }

    /**
     * Does nothing when there is no tag.
     */
    public void remove(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();

        if (tag != null)
            tag.m_128473_(key);
    }

    public boolean has(ItemStack stack) {
        if (stack.m_41782_()) {
            CompoundTag stackTag = stack.m_41783_();
            if (stackTag == null) return false;

            return stackTag.m_128441_(key);
        } else return false;
    }

}
