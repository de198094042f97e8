// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.20.1): the integrated server the host loop ticks.
package net.minecraft.server;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.ReentrantBlockableEventLoop;

public class MinecraftServer extends ReentrantBlockableEventLoop<Runnable> {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);
    private final PackRepository packRepository = new PackRepository();
    private int tickCount;
    private boolean pvpAllowed = true;

    public MinecraftServer() {
        super("Server");
    }

    public void tick() {
        tickCount++;
        overworld.tick();
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void addPlayer(ServerPlayer player) {
        playerList.add(player);
    }

    public boolean m_129799_() {
        return pvpAllowed;
    }

    public void setPvpAllowed(boolean pvpAllowed) {
        this.pvpAllowed = pvpAllowed;
    }

    public PackRepository m_129891_() {
        return packRepository;
    }

    public CompletableFuture<Void> m_129861_(Collection<String> selectedIds) {
        packRepository.m_10509_(selectedIds);
        packRepository.reload();
        return CompletableFuture.completedFuture(null);
    }
}
