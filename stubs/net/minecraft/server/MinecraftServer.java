// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.20.1): the integrated server the host loop ticks.
package net.minecraft.server;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.ReentrantBlockableEventLoop;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.resource.PathPackResources;

public class MinecraftServer extends ReentrantBlockableEventLoop<Runnable> {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);
    private final PackRepository packRepository = new PackRepository();
    private boolean pvpAllowed = true;

    public MinecraftServer() {
        super("Server");
        // Forge's server pack finder: one "mod:<modid>" data pack per mod file (named after its first mod), all enabled.
        packRepository.addSource(onLoad -> ModList.get().getMods().stream().map(IModInfo::getOwningFile).distinct().forEach(file -> {
            String id = "mod:" + file.getMods().get(0).getModId();
            Pack pack = Pack.m_245429_(id, Component.m_237113_(id), false, name -> new PathPackResources(name, true, file.getFile().findResource()),
                    PackType.SERVER_DATA, Pack.Position.BOTTOM, PackSource.f_10528_);
            if (pack != null) onLoad.accept(pack);
        }));
        packRepository.reload();
        packRepository.m_10509_(packRepository.m_10514_());
    }

    public void tick() {
        overworld.tick();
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

    /**
     * Always true here, since nothing changes the field; the real server takes it from its
     * settings and setPvpAllowed.
     */
    public boolean m_129799_() {
        return pvpAllowed;
    }

    public PackRepository m_129891_() {
        return packRepository;
    }

    /**
     * Completes at once after reselecting and reloading the packs; the real reloadResources
     * reloads asynchronously and its future completes only once the new data is applied.
     */
    public CompletableFuture<Void> m_129861_(Collection<String> selectedIds) {
        packRepository.m_10509_(selectedIds);
        packRepository.reload();
        return CompletableFuture.completedFuture(null);
    }
}
