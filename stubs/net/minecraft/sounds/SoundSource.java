// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, PLAYERS
}
