// Stand-in for net.minecraft.world.entity.EntityType (Minecraft 1.20.1): plain host type; compared by reference, holds the entity size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

/**
 * Only PLAYER is declared here, where vanilla declares every entity type.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player", 0.6F, 1.8F);
    private final String id;
    private final float width;
    private final float height;

    public EntityType(String id, float width, float height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return id;
    }
}
