/*
 * Per-thread slot holding one LivingEntity. A caller sets it before the work that reads it and
 * clears it afterwards, and get returns null on any thread where nothing is set.
 */
package lannerix.sl.library.listeners;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RenderEntityContext {

    private static final ThreadLocal<LivingEntity> CURRENT_ENTITY = new ThreadLocal<>();

    public static void set(LivingEntity entity) {
        CURRENT_ENTITY.set(entity);
    }

    public static LivingEntity get() {
        return CURRENT_ENTITY.get();
    }

    /**
     * Uses remove rather than set(null), so the thread keeps no entry at all once cleared.
     */
    public static void clear() {
        CURRENT_ENTITY.remove();
    }
}
