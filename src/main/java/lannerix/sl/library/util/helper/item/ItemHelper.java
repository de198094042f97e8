/*
 * Builds the two-entry attribute modifier map for weapon-style items. It also answers, per Item,
 * whether that item's main-hand modifiers include a damage-like attribute.
 * hasAnyAttackDamageAttribute scans an item once through scanItem and isDamageAttribute, then
 * answers later calls from two shared concurrent sets. As a result, the first stack seen for an
 * item decides the answer for every later stack of that item.
 */
package lannerix.sl.library.util.helper.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemHelper
{
    /**
     * Fixed UUIDs give each modifier built here the same identity on every call, one UUID per
     * attribute.
     */
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    /**
     * Returns an immutable multimap with one modifier keyed Attributes.f_22281_ and one keyed
     * Attributes.f_22283_. Both are named "Weapon modifier" and carry the given amounts and
     * operations unchanged.
     */
    public static Multimap<Attribute, AttributeModifier> buildItemAttributes(float attackDamage, AttributeModifier.Operation damageOperation, float attackSpeed, AttributeModifier.Operation speedOperation)
    {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", attackDamage, damageOperation));
        builder.put(Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Weapon modifier", attackSpeed, speedOperation));
        return builder.build();
    }

    /**
     * Items whose scan found a damage attribute; every item here is also in SCANNED_ITEMS.
     */
    private static final Set<Item> DAMAGE_ITEMS = ConcurrentHashMap.newKeySet();
    /**
     * Items already scanned, whether or not they matched; membership here is what stops a rescan.
     */
    private static final Set<Item> SCANNED_ITEMS = ConcurrentHashMap.newKeySet();

    public static boolean hasAnyAttackDamageAttribute(ItemStack stack)
    {
        // Stacks for which m_41619_ is true report false without touching either cache.
        if (stack.m_41619_()) return false;

        Item item = stack.m_41720_();

        if (!SCANNED_ITEMS.contains(item))
        {
            if (scanItem(stack))
            {
                DAMAGE_ITEMS.add(item);
            }
            // Marked scanned only after DAMAGE_ITEMS is updated, so a matching item ends up in
            // both sets.
            SCANNED_ITEMS.add(item);
        }
        return DAMAGE_ITEMS.contains(item);
    }

    private static boolean scanItem(ItemStack stack)
    {
        // Only main-hand modifiers are examined, and the first qualifying key ends the loop.
        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND);
        for (Attribute attribute : modifiers.keySet())
        {
            if (isDamageAttribute(attribute)) return true;
        }
        return false;
    }

    private static boolean isDamageAttribute(Attribute attribute)
    {
        ResourceLocation id = ForgeRegistries.ATTRIBUTES.getKey(attribute);
        // Attributes with no registry key never count as damage.
        if (id == null)
        {
            return false;
        }

        if (id.equals(ForgeRegistries.ATTRIBUTES.getKey(Attributes.f_22281_)))
        {
            return true;
        }

        // Any other registered attribute counts only by its path text.
        return isModdedDamageAttribute(id);
    }

    private static boolean isModdedDamageAttribute(ResourceLocation id)
    {
        // Substring match on the path alone, ignoring the namespace; a path such as crit_chance
        // matches through "crit".
        String path = id.m_135815_();
        return path.contains("damage") || path.contains("attack") || path.contains("crit");
    }

    public static Enchantment getItemEnchantment(ResourceLocation enchantmentKey)
    {
        return ForgeRegistries.ENCHANTMENTS.getValue(enchantmentKey);
    }
}
