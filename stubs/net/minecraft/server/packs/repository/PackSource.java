// Stand-in for net.minecraft.server.packs.repository.PackSource (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.server.packs.repository;

@FunctionalInterface
public interface PackSource {
    PackSource f_10528_ = () -> "built-in";

    String name();
}
