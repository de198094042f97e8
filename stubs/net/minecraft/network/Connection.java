// Stand-in for net.minecraft.network.Connection (Minecraft 1.20.1): plain host type; whether a player is still connected.
package net.minecraft.network;

public class Connection {
    private boolean connected = true;

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
