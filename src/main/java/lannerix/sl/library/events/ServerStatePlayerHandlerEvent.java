/*
 * Cancels Forge events for entities carrying certain library effects: attacks on INVULNERABILITY
 * holders, totem use under DEATH_MARK, teleports under CHAINED_SOUL, and block placing, breaking
 * and right-clicking for players with CREATIVE_BLOCK. Each handler checks the effect through
 * m_21023_ and cancels the event, and the three block handlers share isInteractionBlocked.
 */
package lannerix.sl.library.events;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.library.registry.SlLibraryRegistryEffects;

public class ServerStatePlayerHandlerEvent {

    /**
     * HIGHEST priority cancels the event before normal-priority listeners run, and by Forge
     * default those listeners do not receive canceled events; the totem handler below uses the
     * same priority.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        if(event.getEntity().m_21023_(SlLibraryRegistryEffects.INVULNERABILITY.get())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingRebirth(LivingUseTotemEvent event) {
        if(event.getEntity().m_21023_(SlLibraryRegistryEffects.DEATH_MARK.get())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Only Player instances are checked, so placements by other entities are never canceled.
        if (event.getEntity() instanceof Player player) {
            if (isInteractionBlocked(player)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

        // A null player skips the check and leaves the break allowed.
        if (player != null) {
            if(isInteractionBlocked(player)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();

        if (player != null) {
            if(isInteractionBlocked(player)) {
                event.setCanceled(true);
            }
        }
    }

    private static boolean isInteractionBlocked(Player player) {
        return player.m_21023_(SlLibraryRegistryEffects.CREATIVE_BLOCK.get());
    }

    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        // Non-living entities are never canceled here.
        if (event.getEntity() instanceof LivingEntity living) {
            if(living.m_21023_(SlLibraryRegistryEffects.CHAINED_SOUL.get())) {
                event.setCanceled(true);
            }
        }
    }
}
