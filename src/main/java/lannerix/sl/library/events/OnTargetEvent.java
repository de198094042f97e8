/*
 * Finds the living entity a player is looking at and announces it on the Forge event bus. Each
 * player tick goes through ExecutionTasks.operate into inPlayerTickEvent, which on the END phase
 * and every third tick calls getEntityTargeted with range 13.0. That method keeps the closest
 * living entity whose adjusted box yields a hit point on the view segment and that hasLineOfSight
 * confirms, or returns null. A found target is posted as a side-specific event and then as
 * TargetEvent, all three built on ATargetEvent.
 */
package lannerix.sl.library.events;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;
import lannerix.sl.library.util.helper.player.PlayerHelper;

public class OnTargetEvent {

    @SubscribeEvent
    public static void onClientTick(TickEvent.PlayerTickEvent event) {
        // The configured policy, ErrorPolicy.DEPURATE and a label go to ExecutionTasks along with
        // inPlayerTickEvent, which returns the event so it fits that call.
        ExecutionTasks.operate(
                SLLibraryConfigFile.getErrorSLLibrary(),
                ErrorPolicy.DEPURATE,
                "Player - TargetEvent",
                event,
                OnTargetEvent::inPlayerTickEvent
        );
    }

    @ErrorHandled
    public static TickEvent.PlayerTickEvent inPlayerTickEvent(TickEvent.PlayerTickEvent event) {
        // Both phases arrive here, so only END runs the search.
        if (event.phase == TickEvent.Phase.START) return event;
        Player playerEntity = PlayerHelper.safeParametricePlayerTickEvent(event);
        if(playerEntity != null) {

            // Only look for a target every third tick
            if (playerEntity.f_19797_ % 3 != 0) return event;

            Level world = event.player.m_9236_();

            Entity targetEntity = getEntityTargeted(world, playerEntity, 13.0D);

            if (targetEntity instanceof LivingEntity livingEntity) {
                // world.f_46443_ picks the variant: true posts ClientTargetEvent and false posts
                // ServerTargetEvent, and TargetEvent follows either way.
                if (world.f_46443_) {
                    MinecraftForge.EVENT_BUS.post(new ClientTargetEvent(playerEntity, livingEntity));
                } else {
                    MinecraftForge.EVENT_BUS.post(new ServerTargetEvent(playerEntity, livingEntity));
                }

                MinecraftForge.EVENT_BUS.post(new TargetEvent(playerEntity, livingEntity));
            }

        }
        return event;
    }

    /**
     * Returns null if player or level is null or if no entity qualifies. The segment runs from
     * start to end = start + direction * range, so with range 13 and direction (0,0,1), end lies
     * 13 along z.
     */
    public static Entity getEntityTargeted(Level level, Player player, double range) {
        if (player == null || level == null) return null;

        Vec3 start = player.m_20299_(1.0F);
        Vec3 direction = player.m_20252_(1.0F);
        Vec3 end = start.m_82520_(direction.f_82479_ * range, direction.f_82480_ * range, direction.f_82481_ * range);

        Entity target = null;
        // Starting at range means hits beyond range never win, and the strict less-than keeps the
        // first of two equal distances.
        double closestDistance = range;

        AABB area = new AABB(start, end).m_82400_(2.0D);

        for (Entity entity : level.m_45933_(player, area)) {
            if (entity == player || !entity.m_6084_() || !(entity instanceof LivingEntity)) continue;

            AABB boundingBox = entity.m_20191_().m_82400_(0.3D);
            Optional<Vec3> hitResult = boundingBox.m_82371_(start, end);

            if (hitResult.isPresent()) {
                double distance = start.m_82554_(hitResult.get());

                // The block ray runs only for hits closer than the current best, so a hit at 4.0
                // replaces one at 7.0 if no block lies between.
                if (distance < closestDistance && hasLineOfSight(player, start, hitResult.get())) {
                    closestDistance = distance;
                    target = entity;
                }
            }
        }

        return target;
    }

    private static boolean hasLineOfSight(Player player, Vec3 eyePos, Vec3 targetPos) {
        if (player == null) return false;

        BlockHitResult blockHit = player.m_9236_().m_45547_(
                new ClipContext(eyePos, targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)
        );
        // Sight is clear when the ray hits no block, or when the block hit is at least as far as
        // the target: a target at 5.0 with a block at 3.0 is blocked, but a block at exactly 5.0
        // is not.
        return blockHit.m_6662_() == HitResult.Type.MISS || blockHit.m_82450_().m_82554_(eyePos) >= eyePos.m_82554_(targetPos);
    }

    public static class ClientTargetEvent extends ATargetEvent {
        public ClientTargetEvent(Player player, LivingEntity target) {
            super(player, target);
        }
    }

    public static class ServerTargetEvent extends ATargetEvent {
        public ServerTargetEvent(Player player, LivingEntity target) {
            super(player, target);
        }
    }

    public static class TargetEvent extends ATargetEvent {
        public TargetEvent(Player player, LivingEntity target) {
            super(player, target);
        }
    }

    public static class ATargetEvent extends Event {
        private final Player player;
        private final Level level;
        private final LivingEntity target;

        public ATargetEvent(Player player, LivingEntity target) {
            this.player = player;
            // The level is read from the player here, so player must be non-null.
            this.level = player.m_9236_();
            this.target = target;
        }

        public Player getPlayer() {
            return player;
        }

        public Level getLevel() {
            return level;
        }

        public LivingEntity getTarget() {
            return target;
        }

    }
}
