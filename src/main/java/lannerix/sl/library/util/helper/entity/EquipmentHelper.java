/*
 * Checks which items an entity wears in the four armor slots, comparing the Item from each slot's
 * stack by reference. hasAnyOf is the per-slot test behind the array-based counters, while the
 * single-item counters compare directly. The full-set checks require all four slots to match. Two
 * Player-only checks each look at one slot, one against an expected item and one through m_36335_.
 */
package lannerix.sl.library.util.helper.entity;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class EquipmentHelper {

    /**
     * Matching is by Item identity, and anything else about the stack is ignored. An empty options
     * list returns false.
     */
    public static boolean hasAnyOf(LivingEntity entity, EquipmentSlot slot, Item... options) {
        Item equipped = entity.m_6844_(slot).m_41720_();
        for (Item option : options) {
            if (equipped == option) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result is 0 to 4, counting at most one each for HEAD, CHEST, LEGS and FEET.
     */
    public static int getAdvancedArmorPieces(LivingEntity entity, Item[] headItems, Item[] chestItems, Item[] legItems, Item[] bootItems) {
        int count = 0;
        if (hasAnyOf(entity, EquipmentSlot.HEAD, headItems))  count++;
        if (hasAnyOf(entity, EquipmentSlot.CHEST, chestItems)) count++;
        if (hasAnyOf(entity, EquipmentSlot.LEGS, legItems))   count++;
        if (hasAnyOf(entity, EquipmentSlot.FEET, bootItems))  count++;
        return count;
    }

    public static int getArmorPieces(LivingEntity entity, Item helmet, Item chest, Item leggings, Item boots) {
        int count = 0;
        if (entity.m_6844_(EquipmentSlot.HEAD).m_41720_() == helmet) count++;
        if (entity.m_6844_(EquipmentSlot.CHEST).m_41720_() == chest) count++;
        if (entity.m_6844_(EquipmentSlot.LEGS).m_41720_() == leggings) count++;
        if (entity.m_6844_(EquipmentSlot.FEET).m_41720_() == boots) count++;
        return count;
    }

    /**
     * Example: three matching pieces give a count of 3, so this returns false.
     */
    public static boolean isWearingFullArmorSet(LivingEntity entity, Item helmet, Item chest, Item leggings, Item boots) {
        return getArmorPieces(entity, helmet, chest, leggings, boots) == 4;
    }

    public static boolean isWearingFullArmorSetAdvanced(LivingEntity entity, Item[] headItems, Item[] chestItems, Item[] legItems, Item[] bootItems) {
        return getAdvancedArmorPieces(entity, headItems, chestItems, legItems, bootItems) == 4;
    }

    /**
     * The query passes m_36335_() the slot's Item, not the stack itself.
     */
    public static boolean isArmorPartInCooldown(Player player, EquipmentSlot slot) {
        ItemStack stack = player.m_6844_(slot);
        return player.m_36335_().m_41519_(stack.m_41720_());
    }

    public static boolean isArmorPartValid(Player player, EquipmentSlot slot, Item expectedItem) {
        ItemStack stack = player.m_6844_(slot);
        return stack.m_41720_() == expectedItem;
    }

}
