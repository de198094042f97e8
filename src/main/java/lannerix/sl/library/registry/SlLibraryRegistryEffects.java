/*
 * Queues four mob effects under the "sl_library" namespace on a Forge deferred register. Each is
 * an anonymous MobEffect subclass with an empty body, so it adds no behavior of its own. All use
 * the neutral category and color -1, whose set bits read as white 0xFFFFFF.
 */
package lannerix.sl.library.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SlLibraryRegistryEffects {
    public static final DeferredRegister<MobEffect> REGISTRY
            = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "sl_library");

    /**
     * These suppliers create the effects lazily at registration time, and each RegistryObject
     * resolves only after that.
     */
    public static final RegistryObject<MobEffect> INVULNERABILITY = REGISTRY.register("invulnerability",
            // Categories: BENEFICIAL, HARMFUL,NEUTRAL
            () -> new MobEffect(MobEffectCategory.NEUTRAL, -1) {

            });

    public static final RegistryObject<MobEffect> DEATH_MARK = REGISTRY.register("death_mark",
            () -> new MobEffect(MobEffectCategory.NEUTRAL, -1) {

            });

    public static final RegistryObject<MobEffect> CREATIVE_BLOCK = REGISTRY.register("creative_block",
            () -> new MobEffect(MobEffectCategory.NEUTRAL, -1) {

            });

    public static final RegistryObject<MobEffect> CHAINED_SOUL = REGISTRY.register("chained_soul",
            () -> new MobEffect(MobEffectCategory.NEUTRAL, -1) {

            });
}
