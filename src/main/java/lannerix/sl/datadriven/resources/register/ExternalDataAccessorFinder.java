/*
 * Finds data packs in the game directory's data_driven/datapacks folder and offers each regular
 * file there as a server data pack. onAddPackFinders ignores every AddPackFindersEvent except
 * SERVER_DATA, builds one Pack per file and adds each as its own repository source. The file is
 * opened lazily: dataResourcesSupplier returns a supplier that creates an ExternalDataAccessor
 * only when it is called, with empty resources as the fallback.
 */
package lannerix.sl.datadriven.resources.register;

import java.io.File;
import java.io.IOException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.datadriven.SLDataDrivenExtension;
import lannerix.sl.datadriven.resources.finders.EmptyPackResources;
import lannerix.sl.datadriven.resources.reader.ExternalDataAccessor;
import lannerix.sl.library.exceptions.PackerFinderException;
import lannerix.sl.library.util.io.FileRead;

public class ExternalDataAccessorFinder {
    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        if (event.getPackType() == PackType.SERVER_DATA) {
            File folder = FMLPaths.GAMEDIR.get().resolve("data_driven/datapacks").toFile();
            // A missing folder, or a plain file at that path, ends the handler with a warning and
            // no data packs.
            if (!folder.exists() || !folder.isDirectory()) {
                SLDataDrivenExtension.LOGGER.warn("[Data Finder] Directory not found: {}", folder.getAbsolutePath());
                return;
            }
            // listFiles gives null when the folder cannot be listed; the else branch logs that
            // case.
            File[] files = folder.listFiles();

            if (files != null) {
                for (File file : files) {
                    // Only plain files are turned into packs; subdirectories are passed over.
                    if (file.isFile()) {
                        // The catch covers name processing and pack creation for this file only,
                        // so a failure is logged and the loop continues.
                        try {

                            String packName = FileRead.processFileName(file);
                            // The id joins a fixed prefix, different from the one the asset finder
                            // uses, with the file name; the display name from
                            // FileRead.processFileName is styled gold and bold.
                            Pack pack = Pack.m_245429_(
                                    "§6external:" + file.getName(),
                                    Component.m_237113_(packName)
                                            .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
                                    true,
                                    dataResourcesSupplier(file),
                                    event.getPackType(),
                                    Pack.Position.TOP,
                                    PackSource.f_10528_
                            );

                            if (pack != null) {
                                event.addRepositorySource(c -> c.accept(pack));
                                SLDataDrivenExtension.LOGGER.info("[Data Finder] Package successfully registered: {}", file.getName());
                            }
                        } catch (Exception e) {
                            SLDataDrivenExtension.LOGGER.error(
                                    "[Data Finder] Failure to register data: {}",
                                    file.getName(), e);
                        }
                    }
                }
            } else {
                SLDataDrivenExtension.LOGGER.error("[Data Finder] Error listing files in: {}", folder.getAbsolutePath());
            }
        }
    }
    private static Pack.@NotNull ResourcesSupplier dataResourcesSupplier(File file) {
        // The id argument is ignored and each call opens a fresh accessor on the same file; this
        // runs later, outside the loop's try, so an IOException is caught here instead.
        return id -> {
            try {
                return new ExternalDataAccessor(file);
            } catch (
                    IOException e) {
                SLDataDrivenExtension.LOGGER.fatal("[Lazy Utilities -/- Data Finder]" +
                        "  Fallo fatal capturado al intentar registrar los datos para: {}", file.getName(), new PackerFinderException(e));
                // Empty resources named after the file keep the pack present with no data rather
                // than letting the IOException escape the supplier.
                return new EmptyPackResources("[Invalid Data]" + file.getName());
            }
        };
    }
}
