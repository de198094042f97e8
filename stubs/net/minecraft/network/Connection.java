// Stand-in for net.minecraft.network.Connection (Minecraft 1.20.1): plain host type; links a player's connection to its packet listener.
package net.minecraft.network;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class Connection {
    private boolean connected = true;

    public void setListener(ServerGamePacketListenerImpl listener) {
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
