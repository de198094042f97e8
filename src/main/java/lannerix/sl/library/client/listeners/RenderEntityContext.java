package lannerix.sl.library.client.listeners;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A per-thread container that keeps track of the {@link LivingEntity}
 * currently being rendered.
 */
@OnlyIn(Dist.CLIENT)
public class RenderEntityContext {
    /**
     * The value is visible only to the thread that set it. Calls to set and clear should bracket
     * each render, or a later get on the same thread returns the previous entity.
     */
    private static final ThreadLocal<LivingEntity> CURRENT_ENTITY = new ThreadLocal<>();

    /**
     * Sets the entity being rendered for the current thread.
     *
     * @param entity the {@link LivingEntity} currently being rendered
     */
    public static void set(LivingEntity entity) {
        CURRENT_ENTITY.set(entity);
    }

    /**
     * Returns the entity that is currently being rendered on the current
     * thread, or {@code null} if none has been set.
     *
     * @return the active {@link LivingEntity} or {@code null}
     */
    public static LivingEntity get() {
        return CURRENT_ENTITY.get();
    }

    /**
     * Clears the context for the current thread.
     */
    public static void clear() {
        // Uses remove rather than set(null), so the thread keeps no entry for this context after
        // clearing.
        CURRENT_ENTITY.remove();
    }
}
