// Stand-in for net.minecraft.world.entity.player.Player (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean spectator;

    public Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        setUUID(uuid);
        this.name = name;
        registerAttribute(Attributes.f_22281_).setBaseValue(1.0);
        registerAttribute(Attributes.f_22283_);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /**
     * Fixed at 1.62, where vanilla lowers the eye height when crouching or swimming.
     */
    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public String m_6302_() {
        return name;
    }

    /**
     * A plain flag from setSpectator, where vanilla derives it from the game mode.
     */
    @Override
    public boolean m_5833_() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }
}
