// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.20.1): the server's level; sounds played here reach nearby players' connections.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) players.add(player);
        }
        return players;
    }

    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        super.m_5594_(except, pos, sound, source, volume, pitch);
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.5;
        double z = pos.m_123343_() + 0.5;
        // Always the volume-based range; Minecraft uses the sound event's own range, which may be
        // fixed.
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        long seed = m_213780_().m_188505_();
        for (ServerPlayer player : players()) {
            double dx = player.m_20185_() - x;
            double dy = player.m_20186_() - y;
            double dz = player.m_20189_() - z;
            if (player != except && dx * dx + dy * dy + dz * dz < range * range) {
                player.f_8906_.m_9829_(new ClientboundSoundPacket(new Holder.Direct<>(sound), source, x, y, z, volume, pitch, seed));
            }
        }
    }
}
