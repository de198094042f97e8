// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return this == EMPTY || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.getAllKeys().isEmpty();
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // These are always the item's defaults; the game first reads modifiers stored under the
        // stack's AttributeModifiers tag and falls back to the defaults.
        return m_41720_().getDefaultAttributeModifiers(slot);
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_() + (tag != null ? " " + tag : "");
    }
}
