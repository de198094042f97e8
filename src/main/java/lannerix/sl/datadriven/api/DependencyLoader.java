/*
 * Finds every loaded mod that declares a dependency on this extension and sorts it by whether its
 * jar holds a non-empty data_driven folder, keeping both groups in static lists. When at least one
 * mod with a folder is found, scanDependents starts a background task that hashes each file under
 * those folders and registers the hashes with IntegrityManager. It then dispatches a client-side
 * task that rewrites this extension's mod description to list both groups. The lists are filled
 * only by scanDependents, so compute, updateModDescription and SLDataDrivenAPI see entries only
 * after it has run.
 */
package lannerix.sl.datadriven.api;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;

import lannerix.sl.datadriven.SLDataDrivenExtension;
import lannerix.sl.datadriven.integrity.IntegrityCompute;
import lannerix.sl.datadriven.integrity.IntegrityManager;
import lannerix.sl.library.execution.async.AsyncTaskType;
import lannerix.sl.library.execution.async.AsyncTasks;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.LogicalPolicy;
import lannerix.sl.library.execution.policy.LogicalTasks;

/**
 * computeFileHash, used while hashing, is inherited from IntegrityCompute.
 */
public final class DependencyLoader extends IntegrityCompute {
    /**
     * Package-private so SLDataDrivenAPI can copy it; holds mods whose data_driven folder has at
     * least one entry, and is the only list that gets hashed.
     */
    static final List<DependentMod> DEPENDENTS = new ArrayList<>();
    /**
     * Mods that depend on this extension but have no usable folder; read only to build the
     * description.
     */
    private static final List<DependentMod> DEPENDENTS_WITHOUT_FOLDER = new ArrayList<>();

    /**
     * Each call appends to both lists without clearing them, so a second call would list the same
     * mods twice.
     */
    public static void scanDependents() {
        ModList.get().getMods().stream()
                .filter(mod -> mod.getDependencies().stream()
                        .anyMatch(dep -> dep.getModId().equals(SLDataDrivenExtension.MODID)))
                .forEach(mod -> {
                    String name = mod.getDisplayName();
                    IModFileInfo modFile = mod.getOwningFile();
                    Path path = modFile.getFile().getFilePath();
                    Path folder = modFile.getFile().findResource("data_driven");
                    boolean existsFolder = false;

                    // If the folder does not exist, Files.walk throws an IOException that is
                    // swallowed, leaving existsFolder false, so the mod goes to the without-folder
                    // list.
                    try (Stream<Path> walk = Files.walk(folder, 1)) {
                        // With depth 1 the walk yields the folder itself first, so only a direct
                        // child makes this true; an empty data_driven folder counts as missing.
                        existsFolder = walk.anyMatch(p -> !p.equals(folder));
                    } catch (IOException ignored) { }

                    if (existsFolder) {
                        DEPENDENTS.add(new DependentMod(mod));
                        SLDataDrivenExtension.LOGGER.info(
                                "[Dependency Loader] Detected dependent mod: {} ({})",
                                name, path.getFileName()
                        );
                    } else {
                        DEPENDENTS_WITHOUT_FOLDER.add(new DependentMod(mod));
                        SLDataDrivenExtension.LOGGER.warn(
                                "[Dependency Loader] Detected dependent mod but no 'data_driven' folder was found... Mod: {} ({})",
                                name, path.getFileName()
                        );
                    }
                });
        if(DEPENDENTS.isEmpty()) {
            SLDataDrivenExtension.LOGGER.info("[Dependency Loader] Dependent scan completed... There are no dependents in your instance...");
        } else {
            SLDataDrivenExtension.LOGGER.info("[Dependency Loader] Dependent scan completed... Dependents found, initializing security sequence...");
            // Hashing is skipped entirely when no dependent has a folder.
            computeAllHashes();
        }

        LogicalTasks.run(LogicalPolicy.LOGICAL_CLIENT , ErrorPolicy.DEPURATE , "Update Mod Description", DependencyLoader::updateModDescription);
    }

    public static void computeAllHashes() {
        AsyncTasks.runAsyncTask(AsyncTaskType.HEAVY, ErrorPolicy.DEPURATE, "Dependency Hashes Compute", DependencyLoader::compute);
    }
    /**
     * Walks every depth of each dependent's folder; a failure while hashing any file is rethrown
     * unchecked, which ends the loop, so later files and mods are not registered and the global
     * hash is not logged.
     */
    private static void compute() throws IOException {
        for (DependentMod mod : DEPENDENTS) {
            IModInfo modInfo = mod.modInfo();
            IModFileInfo modFile = modInfo.getOwningFile();
            String modId = mod.modId();
            Path folder = modFile.getFile().findResource("data_driven");
            try (Stream<Path> walk = Files.walk(folder)) {
                walk.filter(Files::isRegularFile)
                        .forEach(inPath -> {
                            try {
                                String hash = computeFileHash(inPath);
                                // Keys are relative to data_driven with forward slashes, so
                                // alpha\x.json on Windows and alpha/x.json elsewhere register
                                // under the same key.
                                String relative = folder.relativize(inPath).toString().replace("\\", "/");
                                IntegrityManager.registerFileHash(modId, relative, hash);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        });
            }
        }

        SLDataDrivenExtension.LOGGER.info("Integrity hashes computed. Global Hash: {}", IntegrityManager.getGlobalHash());
    }

    private static void updateModDescription() throws NoSuchFieldException, IllegalAccessException {
        StringBuilder newDescription = new StringBuilder();

        // Leaves the description from the mod metadata untouched when no dependent was found at
        // all.
        if (DEPENDENTS.isEmpty() && DEPENDENTS_WITHOUT_FOLDER.isEmpty()) {
            return;
        }
        newDescription.append("Data reader for In-Jar or External files\n");

        if (!DEPENDENTS.isEmpty()) {
            String dependentsString = DEPENDENTS.stream()
                    .map(dep -> " ✔ \uD83D\uDCC2 " +dep.modInfo().getDisplayName())
                    .collect(Collectors.joining("\n"));
            newDescription.append("  \n List of Data-Driven applicants: \n")
                    .append(dependentsString);
        }

        if (!DEPENDENTS_WITHOUT_FOLDER.isEmpty()) {
            String dependentsString = DEPENDENTS_WITHOUT_FOLDER.stream()
                    .map(dep -> " ❌ \uD83D\uDCC2 " +dep.modInfo().getDisplayName())
                    .collect(Collectors.joining("\n"));
            newDescription.append("  \n List of Data-Driven invalids applicants: \n")
                    .append(dependentsString)
                    .append("\n\n\nPossible reasons: \n" +
                            "Don't have the \"data_driven\" folder. \n" +
                            "Don't have the \"data_driven/modid\" format. \n");
        }

        ModList modList = ModList.get();
        Optional<? extends ModContainer> modContainer = modList.getModContainerById(SLDataDrivenExtension.MODID);

        // If this extension's container is not found, the built text is discarded.
        if (modContainer.isPresent()) {
            IModInfo modInfo = modContainer.get().getModInfo();
            // The description has no setter, so it is replaced through reflection
            Field descriptionField = modInfo.getClass().getDeclaredField("description");
            // Needed to write a non-public field; if the concrete IModInfo class declares no
            // description field, NoSuchFieldException leaves this method and the description stays
            // as it was.
            descriptionField.setAccessible(true);
            descriptionField.set(modInfo, newDescription.toString());
        }
    }
}
