// Stand-in for net.minecraft.world.entity.EquipmentSlot (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
