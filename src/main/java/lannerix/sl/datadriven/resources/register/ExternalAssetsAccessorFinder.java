/*
 * Finds client resource packs in the game directory's data_driven/resourcepacks folder and offers
 * each regular file there as a pack. onAddPackFinders acts only on CLIENT_RESOURCES events, builds
 * one Pack per file and adds it to the event as its own repository source. The file is not opened
 * here: assetsResourcesSupplier gives the pack a supplier that opens an ExternalAssetsAccessor
 * only when called, with empty resources as the fallback.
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
import lannerix.sl.datadriven.resources.reader.ExternalAssetsAccessor;
import lannerix.sl.library.exceptions.PackerFinderException;
import lannerix.sl.library.util.io.FileRead;

public class ExternalAssetsAccessorFinder {
    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        if (event.getPackType() == PackType.CLIENT_RESOURCES) {
            File folder = FMLPaths.GAMEDIR.get().resolve("data_driven/resourcepacks").toFile();
            // If the folder is missing, or a plain file sits at that path, a warning is logged and
            // no packs are added.
            if (!folder.exists() || !folder.isDirectory()) {
                SLDataDrivenExtension.LOGGER.warn("[Asset Finder] Directory not found: {}", folder.getAbsolutePath());
                return;
            }
            // listFiles returns null when the folder cannot be listed; the else branch below logs
            // that case.
            File[] files = folder.listFiles();

            if (files != null) {
                for (File file : files) {
                    // Subdirectories are skipped, so only plain files become packs.
                    if (file.isFile()) {
                        // Name processing and pack creation are guarded per file, so one failing
                        // file is logged and the loop goes on to the next.
                        try {

                            String packName = FileRead.processFileName(file);
                            // The id is "external:" plus the file name, and the display name comes
                            // from FileRead.processFileName, styled light purple and bold.
                            Pack pack = Pack.m_245429_(
                                    "external:" + file.getName() ,
                                    Component.m_237113_(packName)
                                            .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD),
                                    true,
                                    assetsResourcesSupplier(file),
                                    event.getPackType(),
                                    Pack.Position.TOP,
                                    PackSource.f_10528_
                            );

                            if (pack != null) {
                                // Each pack gets its own source lambda capturing that pack; a null
                                // pack is skipped without a log entry.
                                event.addRepositorySource(c -> c.accept(pack));
                                SLDataDrivenExtension.LOGGER.info("[Asset Finder] Package successfully registered: {}", file.getName());
                            }
                        } catch (Exception e) {
                            SLDataDrivenExtension.LOGGER.error(
                                    "[Asset Finder] Failure to register resources: {}",
                                    file.getName(), e);
                        }
                    }
                }
            } else {
                SLDataDrivenExtension.LOGGER.error("[Asset Finder] Error listing files in: {}", folder.getAbsolutePath());
            }
        }
    }
    private static Pack.@NotNull ResourcesSupplier assetsResourcesSupplier(File file) {
        // The id argument is unused, and each call opens a new accessor on the same file; this
        // runs later, outside the try above, so an IOException must be caught here.
        return id -> {
            try {
                return new ExternalAssetsAccessor(file);
            } catch (
                    IOException e) {
                SLDataDrivenExtension.LOGGER.fatal("[Lazy Utilities -/- Asset Finder]" +
                        "  Fallo fatal capturado al intentar registrar los activos para: {}", file.getName(), new PackerFinderException(e));
                // Empty resources keep the pack listed with no content instead of letting the
                // IOException escape the supplier.
                return new EmptyPackResources("[Invalid Resources]" + file);
            }
        };
    }
}
