/*
 * Sends shader packets from the server to players around a caster, optionally only to those
 * looking at the caster. Both public send methods go through executeFilteredAction, which chooses
 * the recipient ServerPlayers and runs a per-player action on each. The impact variant also
 * applies night vision to each recipient before the packet is sent. calculateNightVision combines
 * an effect's in, hold and out values into one number.
 */
package lannerix.sl.shaders.helper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

import lannerix.sl.library.SLLCore;
import lannerix.sl.library.util.helper.entity.EntityHelper;
import lannerix.sl.shaders.data.ColoredImpactFrameParams;
import lannerix.sl.shaders.data.IShaderParameters;
import lannerix.sl.shaders.data.ImpactFrameParams;
import lannerix.sl.shaders.network.STCShaderPacket;

public class ShaderSenderHelper {

    /**
     * Per-recipient callback that executeFilteredAction invokes once for each selected
     * ServerPlayer.
     */
    @FunctionalInterface
    public interface PlayerAction {
        void accept(ServerPlayer player);
    }

    private static void executeFilteredAction(Player player, float radius, boolean atLook, PlayerAction action) {
        // Any player that is not a ServerPlayer yields no recipients, so the action never runs.
        if(player instanceof ServerPlayer serverPlayer) {
            ServerLevel level = serverPlayer.m_284548_();
            if(atLook) {
                // Collects entities within radius that are looking at the player, with 60f passed
                // as the fourth argument.
                List<LivingEntity> lookingAt = EntityHelper
                        .getEntitiesLookingAtPlayer(player, level, radius, 60f);

                // Keeps only the players among the lookers. The set deduplicates them and serves
                // the membership check inside the area scan below.
                Set<ServerPlayer> lookingPlayers = new HashSet<>();
                for(LivingEntity e : lookingAt) {
                    if(e instanceof ServerPlayer sp) {
                        lookingPlayers.add(sp);
                    }
                }

                // A player reaches the action only if the area scan yields them and they are
                // either the caster itself or one of the collected lookers.
                EntityHelper.executeFunctionOnCasterAndEntitiesAABB(
                        player, level, radius, EntityHelper.TargetMethod.ALL, null, entity -> {
                            if(entity instanceof ServerPlayer target &&
                                    (target == player || lookingPlayers.contains(target))) {
                                action.accept(target);
                            }
                });
            } else {
                // Without atLook, every ServerPlayer yielded by the area scan receives the action,
                // whichever way it faces.
                EntityHelper.executeFunctionOnCasterAndEntitiesAABB(
                        player, level, radius, EntityHelper.TargetMethod.ALL, null, entity -> {
                            if(entity instanceof ServerPlayer target) {
                                action.accept(target);
                            }
                        });
            }
        }
    }

    public static void sendFilteredShader(ServerPlayer player, STCShaderPacket payload,
                                                   boolean atLook, float radius) {
        // Each recipient gets a separate send addressed through PacketDistributor.PLAYER, and the
        // same payload object is reused for all of them.
        executeFilteredAction(player, radius, atLook,
                target -> SLLCore.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> target), payload));
    }

    public static void sendFilteredImpactShader(ServerPlayer player, STCShaderPacket payload,
                                                      boolean atLook, float radius) {
        // Night vision is applied per recipient before sending. The two instanceof checks are
        // independent, and any other parameter type is sent without it.
        executeFilteredAction(player, radius, atLook, target -> {
            IShaderParameters params = payload.params();
            if(params instanceof ImpactFrameParams impact) {
                impact.applyNightVision(target);
            }
            if(params instanceof ColoredImpactFrameParams coloredImpact) {
                coloredImpact.applyNightVision(target);
            }
            SLLCore.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> target), payload);
        });
    }

    /**
     * Returns in + hold + out, minus one when that sum exceeds 2. Example: in 10, hold 20 and out
     * 5 sum to 35, which is returned as 34. A sum of 2 or less, such as 1, 1 and 0, comes back
     * unchanged as 2.
     */
    public static int calculateNightVision(int in, int hold, int out) {
        int nightVision = hold + in + out;
        return  nightVision > 2 ? nightVision - 1 : nightVision;
    }

}
