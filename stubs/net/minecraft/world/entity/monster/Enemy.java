// Stand-in for net.minecraft.world.entity.monster.Enemy (Minecraft 1.20.1): marker interface, only instanceof is used.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
