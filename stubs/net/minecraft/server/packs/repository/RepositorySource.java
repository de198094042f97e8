// Stand-in for net.minecraft.server.packs.repository.RepositorySource (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

@FunctionalInterface
public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}
