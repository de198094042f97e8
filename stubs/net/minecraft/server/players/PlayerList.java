// Stand-in for net.minecraft.server.players.PlayerList (Minecraft 1.20.1): the players on the server.
package net.minecraft.server.players;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void add(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
        player.m_284548_().addEntity(player);
    }

    /**
     * Only unlists and discards the player; vanilla's remove also saves the player and notifies
     * other clients.
     */
    public void remove(ServerPlayer player) {
        players.remove(player);
        player.discard();
    }
}
