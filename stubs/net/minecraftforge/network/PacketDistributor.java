// Stand-in for net.minecraftforge.network.PacketDistributor (Forge 1.20.1): packet targets resolved to players of the integrated server.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Only three targets exist, and a target only lists players of an integrated server (none without
 * one); Forge also has ALL, DIMENSION, SERVER and sends the packets itself.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(PacketDistributor::near);
    // "Tracking" is taken as: every player in the entity's level (this includes the entity itself if it is a player).
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(PacketDistributor::sameLevel);

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> players.apply(input.get()));
    }

    private static List<ServerPlayer> serverPlayers() {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc == null ? null : mc.m_91092_();
        return server == null ? List.of() : server.getPlayerList().getPlayers();
    }

    /**
     * No player is excluded, unlike Forge's TargetPoint, which can leave one out.
     */
    private static List<ServerPlayer> near(TargetPoint point) {
        return serverPlayers().stream().filter(p -> p.m_9236_().m_46472_().equals(point.dim())
                && square(p.m_20185_() - point.x()) + square(p.m_20186_() - point.y()) + square(p.m_20189_() - point.z())
                < square(point.r2())).toList();
    }

    private static List<ServerPlayer> sameLevel(Entity entity) {
        return serverPlayers().stream().filter(p -> p.m_9236_() == entity.m_9236_()).toList();
    }

    private static double square(double value) {
        return value * value;
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        private PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        public List<ServerPlayer> players() {
            return players.get();
        }
    }

    // r2 is the radius around x, y, z (as Forge uses it).
    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
    }
}
