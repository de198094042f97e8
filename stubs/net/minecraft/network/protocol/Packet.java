// Stand-in for net.minecraft.network.protocol.Packet (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
