// Stand-in for net.minecraft.client.player.Input (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.client.player;

public class Input {
    public float forwardImpulse;
}
