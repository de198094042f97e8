// Stand-in for net.minecraftforge.event.entity.living.LivingUseTotemEvent (Forge 1.20.1): canceling it stops the totem.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/**
 * No damage source, totem or hand here, unlike Forge's.
 */
public class LivingUseTotemEvent extends LivingEvent {
    public LivingUseTotemEvent(LivingEntity entity) {
        super(entity);
    }
}
