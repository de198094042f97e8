// Stand-in for net.minecraftforge.event.entity.living.LivingAttackEvent (Forge 1.20.1): canceling it stops the attack.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/**
 * No damage source or amount here, unlike Forge's.
 */
public class LivingAttackEvent extends LivingEvent {
    public LivingAttackEvent(LivingEntity entity) {
        super(entity);
    }
}
