/*
 * Builds weapon attribute modifiers and looks up registry entries: one method builds a fixed
 * two-entry modifier map, one scans a stack's MAINHAND modifiers for any attribute that counts as
 * damage, and one fetches an enchantment by id from the Forge registry. Damage detection first
 * resolves each attribute's registry key, then accepts either the key of Attributes.f_22281_ or a
 * path holding one of three keywords.
 */
package lannerix.sl.library.logic;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStatement {
    /**
     * Fixed UUIDs, so every map built here carries the same modifier ids.
     */
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    public static Multimap<Attribute, AttributeModifier> buildItemAttributes(float attackDamage, AttributeModifier.Operation operationDamage, float attackSpeed, AttributeModifier.Operation operationSpeed) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", attackDamage, operationDamage));
        builder.put(Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Weapon modifier", attackSpeed, operationSpeed));
        return builder.build();
    }

    public static boolean hasAnyAttackDamageAttribute(ItemStack stack) {
        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND);
        for (Attribute attribute : modifiers.keySet()) {
            if (isDamageAttribute(attribute))
                return true;
        }
        return false;
    }

    private static boolean isDamageAttribute(Attribute attribute) {
        ResourceLocation id = ForgeRegistries.ATTRIBUTES.getKey(attribute);
        // An attribute with no registry key never counts as damage.
        if (id == null) return false;
        return id.equals(ForgeRegistries.ATTRIBUTES.getKey(Attributes.f_22281_)) || isModdedDamageAttribute(id);
    }

    /**
     * Plain substring test on the path, with the namespace ignored: a path like magic_damage
     * matches through damage, and critical_chance matches through crit.
     */
    private static boolean isModdedDamageAttribute(ResourceLocation id) {
        String path = id.m_135815_();
        return path.contains("damage") || path.contains("attack") || path.contains("crit");
    }

    public static Enchantment getItemEnchantment(ResourceLocation id) {
       return ForgeRegistries.ENCHANTMENTS.getValue(id);
    }
}
