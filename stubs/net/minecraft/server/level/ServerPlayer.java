// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.20.1): a player on the server, with its connection.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        // Builds its own listener and connection here; in the real game PlayerList attaches them
        // when the player joins.
        this.f_8906_ = new ServerGamePacketListenerImpl(server, new Connection(), this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
}
