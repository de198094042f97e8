// Stand-in for net.minecraftforge.event.entity.EntityTeleportEvent (Forge 1.20.1): canceling it stops the teleport.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/**
 * No target position here, unlike Forge's.
 */
public class EntityTeleportEvent extends EntityEvent {
    public EntityTeleportEvent(Entity entity) {
        super(entity);
    }
}
