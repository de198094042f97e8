// Stand-in for net.minecraft.world.effect.MobEffects (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only blindness and night vision exist here, unlike vanilla's full effect list.
 */
public class MobEffects {
    public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect f_19611_ = register("night_vision", MobEffectCategory.BENEFICIAL, 0x1F1FA1);

    private static MobEffect register(String path, MobEffectCategory category, int color) {
        return BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", path), new MobEffect(category, color));
    }

    public static void bootstrap() {
    }
}
