// Stand-in for net.minecraft.world.item.ItemCooldowns (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c[1] - c[0];
        float remaining = c[1] - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, remaining / total));
    }

    /**
     * Notifies nobody, where vanilla's server-side cooldowns also send the cooldown to the client.
     */
    public void m_41524_(Item item, int ticks) {
        cooldowns.put(item, new int[] {tickCount, tickCount + ticks});
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
