/*
 * Scans the game directory's data_driven/datapacks folder when Forge collects server data pack
 * finders, and registers each regular file as its own data pack at the top of the order. Packs are
 * created during the scan, but each file is opened only when the game calls the supplier from
 * dataResourcesSupplier. A file that fails to open yields an empty pack instead of an exception.
 */
package lannerix.sl.datadriven.packers.register;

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
import lannerix.sl.datadriven.packers.finders.EmptyPackResources;
import lannerix.sl.datadriven.packers.reader.ExternalDataAccessor;
import lannerix.sl.library.exceptions.PackerFinderException;
import lannerix.sl.library.file.FileRead;

public class ExternalDataAccessorFinder {

    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // Registro en el Servidor (Data driven)
        if (event.getPackType() != PackType.SERVER_DATA) {
            // Client resource events are skipped here; ExternalAssetsAccessorFinder handles them.
            return;
        }

        File folder = FMLPaths.GAMEDIR.get().resolve("data_driven/datapacks").toFile();

        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            // A null listing means the directory could not be read, so nothing from it is
            // registered.
            if (files == null) {
                SLDataDrivenExtension.LOGGER.error("[Data Finder] Error listing files in: {}", folder.getAbsolutePath());
                return;
            }

            for (File file : files) {
                // Only regular files count; subfolders are ignored.
                if (file.isFile()) {
                    try {
                        String packName = FileRead.processFileName(file);
                        // The id puts two extra characters ahead of external: and the file name,
                        // so it cannot match the asset pack id built for a file with the same
                        // name. The name shown to players is the processed file name in gold bold.
                        Pack pack = Pack.m_245429_("\u00a76external:" + file.getName(),
                                Component.m_237113_(packName)
                                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
                                true,
                                dataResourcesSupplier(file),
                                event.getPackType(),
                                Pack.Position.TOP,
                                PackSource.f_10528_);

                        // Verificacion y registro anti-Null (Puntero Vacio)
                        if (pack != null) {
                            // The pack is captured in this lambda, so every time the repository
                            // queries this source it receives the same instance.
                            event.addRepositorySource(consumer -> consumer.accept(pack));
                            SLDataDrivenExtension.LOGGER.info("[Data Finder] Package successfully registered: {}", file.getName());
                        }
                    } catch (Exception e) {
                        // A failing file is logged with its stack trace and skipped, and the
                        // remaining files are still registered.
                        SLDataDrivenExtension.LOGGER.error("[Data Finder] Failure to register data: {}", file.getName(), e);
                    }
                }
            }
        } else {
            SLDataDrivenExtension.LOGGER.warn("[Data Finder] Directory not found: {}", folder.getAbsolutePath());
        }
    }

    /**
     * Manejo de Exepciones al Asignar el tipo de evento
     */
    private static Pack.@NotNull ResourcesSupplier dataResourcesSupplier(File file) {
        // On IOException the error is logged as fatal, wrapped in PackerFinderException, and an
        // empty pack named after the file name is returned, so the game still gets non-null
        // resources.
        return id -> {
            try {
                return new ExternalDataAccessor(file);
            } catch (IOException e) {
                SLDataDrivenExtension.LOGGER.fatal("[Lazy Utilities -/- Data Finder]  Fallo fatal capturado al intentar registrar los datos para: {}", file.getName(), new PackerFinderException(e));
                return new EmptyPackResources("[Invalid Data]" + file.getName());
            }
        };
    }
}
