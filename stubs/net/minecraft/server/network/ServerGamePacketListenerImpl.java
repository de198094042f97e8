// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (Minecraft 1.20.1): records the packets sent to a player and its disconnect reason.
package net.minecraft.server.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerGamePacketListenerImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerGamePacketListenerImpl.class);
    public final Connection f_9742_;
    public final List<Packet<?>> sentPackets = new CopyOnWriteArrayList<>();
    private final MinecraftServer server;
    private final ServerPlayer player;
    @Nullable
    private Component disconnectReason;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.f_9742_ = connection;
        this.player = player;
    }

    public void m_9829_(Packet<?> packet) {
        if (f_9742_.isConnected()) sentPackets.add(packet);
    }

    /**
     * No disconnect packet is recorded and the player leaves the list at once; the real listener
     * sends that packet and removes the player later, when the connection is handled as closed.
     */
    public void m_9942_(Component reason) {
        if (!f_9742_.isConnected()) return;
        disconnectReason = reason;
        f_9742_.disconnect();
        LOGGER.info("{} lost connection: {}", player.m_6302_(), reason.getString());
        server.getPlayerList().remove(player);
    }

    public boolean isDisconnected() {
        return !f_9742_.isConnected();
    }

    @Nullable
    public Component getDisconnectReason() {
        return disconnectReason;
    }
}
