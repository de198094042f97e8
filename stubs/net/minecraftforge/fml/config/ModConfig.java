// Stand-in for net.minecraftforge.fml.config.ModConfig (Forge 1.20.1): only the config type is used.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
