/*
 * Read-only helpers that give other mods the dependents found by DependencyLoader and the files
 * inside their data_driven folders.
 */
package lannerix.sl.datadriven.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import lannerix.sl.datadriven.SLDataDrivenExtension;

public final class SLDataDrivenAPI {
    private SLDataDrivenAPI() {}

    /**
     * Returns an unmodifiable snapshot, so callers cannot change the loader's list; it is empty
     * until scanDependents has run.
     */
    public static List<DependentMod> getDependents() {
        return List.copyOf(DependencyLoader.DEPENDENTS);
    }

    public static Path findResource(DependentMod dependentMod, String path) {
        return dependentMod.modInfo().getOwningFile().getFile().findResource(path);
    }

    /**
     * Expects the layout data_driven/<subfolder>/<folder>/... and keys each regular file by the
     * subfolder name, not the dependent's mod id; for example, collectResources("recipes") with
     * data_driven/alpha/recipes/a.json gives {alpha=[.../a.json]}. Two dependents using the same
     * subfolder name share one list.
     */
    public static Map<String, List<Path>> collectResources(String folder) {
        Map<String, List<Path>> result = new HashMap<>();
        for (DependentMod mod : getDependents()) {
            Path root = mod.modInfo().getOwningFile().getFile().findResource("data_driven");
            if (!Files.exists(root)) continue;
            try (Stream<Path> modFolders = Files.list(root)) {
                modFolders
                        .filter(Files::isDirectory)
                        .forEach(pluginModFolder -> {
                            String pluginModId = pluginModFolder.getFileName().toString();
                            Path targetFolder = pluginModFolder.resolve(folder);
                            // Subfolders without the requested folder add no key, so the map can
                            // be empty.
                            if (!Files.exists(targetFolder)) return;
                            try (Stream<Path> files = Files.walk(targetFolder)){
                                files
                                        .filter(Files::isRegularFile)
                                        .forEach(file -> result
                                                .computeIfAbsent(pluginModId, k -> new ArrayList<>())
                                                .add(file)
                                        );
                            } catch (IOException e) {
                                // A failed walk is logged and only that subfolder is skipped;
                                // files already added stay in the map.
                                SLDataDrivenExtension.LOGGER.fatal("[SL Data-Driven] Critical error while trying to walk between files in the specified folder...", e);
                            }
                        });
            } catch (IOException e) {
                SLDataDrivenExtension.LOGGER.fatal("[SL Data-Driven] Critical error while trying to retrieve files from the specified folder...", e);
            }
        }
        return result;
    }
}
