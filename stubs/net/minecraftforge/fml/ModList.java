// Stand-in for net.minecraftforge.fml.ModList (Forge 1.20.1): the mods the host found (see ModFileInfo.discover).
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModList {
    /**
     * Starts empty, so get() returns a list before load; Forge's get() gives null until the loader
     * builds its list.
     */
    private static ModList instance = new ModList(List.of());
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModList(List<IModFileInfo> files) {
        for (IModFileInfo file : files) {
            for (IModInfo mod : file.getMods()) {
                if (containers.putIfAbsent(mod.getModId(), new ModContainer(mod)) != null) {
                    throw new IllegalStateException("Duplicate mod id " + mod.getModId() + " in " + file.getFile().getFilePath());
                }
            }
        }
    }

    public static ModList get() {
        return instance;
    }

    // Host side: replaces the mod list.
    public static ModList load(List<IModFileInfo> files) {
        instance = new ModList(files);
        return instance;
    }

    public List<IModInfo> getMods() {
        return containers.values().stream().map(ModContainer::getModInfo).toList();
    }

    public boolean isLoaded(String modId) {
        return containers.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }
}
