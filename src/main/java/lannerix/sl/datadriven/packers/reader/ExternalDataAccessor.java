/*
 * Serves a pack directory or zip archive as pack resources confined to its data directory, opening
 * archives through a zip file system. Construction fails unless the root holds a pack.mcmeta.
 * Lookups, recursive listings and namespace scans then share root and dataRoot, rejecting
 * normalized paths that leave dataRoot. Metadata comes from JSON built in memory, and close shuts
 * the zip file system, after which suppliers taken from it can no longer be read.
 */
package lannerix.sl.datadriven.packers.reader;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lannerix.sl.datadriven.SLDataDrivenExtension;

public class ExternalDataAccessor extends AbstractPackResources {

    /**
     * Stays null for directory packs, which have no file system of their own to close.
     */
    private final FileSystem fs;
    private final Path root;
    /**
     * Every typed lookup and listing must normalize to a path under this directory.
     */
    private final Path dataRoot;
    private final File zipFile;

    public ExternalDataAccessor(File zipFile) throws IOException {
        super(zipFile.getName(), false);
        this.zipFile = zipFile;

        if (zipFile.isDirectory()) {
            this.fs = null;
            this.root = zipFile.toPath();
        } else {
            // A null class loader searches only installed providers; an unreadable or non-archive
            // file throws here.
            this.fs = FileSystems.newFileSystem(zipFile.toPath(), (ClassLoader) null);
            this.root = fs.getPath("/");
        }

        this.dataRoot = root.resolve("data");
        Path metaPath = root.resolve("pack.mcmeta");
        // The archive is closed before the exception so a rejected file does not leave its file
        // system open.
        if (!Files.exists(metaPath)) {
            close();
            throw new IOException("[Lazy Utilities - Data Accessor] pack.mcmeta not found in: " + metaPath);
        }
    }

    @Override
    public IoSupplier<InputStream> m_8017_(String @NotNull ... paths) {
        // Joins the segments with '/' from the pack root; a path that does not exist gives null.
        Path path = root.resolve(String.join("/", paths)).normalize();
        if (!Files.exists(path)) return null;
        return IoSupplier.m_246697_(path);
    }

    @Override
    public IoSupplier<InputStream> m_214146_(@NotNull PackType type, ResourceLocation location) {
        // The check runs after normalize, so '..' parts are already resolved. For example, 'ns'
        // with '../../pack.mcmeta' ends at root/pack.mcmeta and is blocked.
        Path path = dataRoot.resolve(location.m_135827_()).resolve(location.m_135815_()).normalize();
        if (!path.startsWith(dataRoot)) {
            SLDataDrivenExtension.LOGGER.warn("[Data Accessor] An attempt to access an unauthorized path outside the environment has been blocked: {}", path);
            return null;
        }
        if (!Files.exists(path)) return null;
        return IoSupplier.m_246697_(path);
    }

    @Override
    public void m_8031_(@NotNull PackType type, @NotNull String namespace, @NotNull String path, @NotNull ResourceOutput output) {
        Path nsRoot = dataRoot.resolve(namespace).normalize();
        Path searchPath = nsRoot.resolve(path).normalize();
        // Tracks locations emitted during this call so each one reaches the output at most once.
        Set<String> registeredPaths = new HashSet<>();

        if (!searchPath.startsWith(dataRoot)) {
            SLDataDrivenExtension.LOGGER.warn("[Data Accessor] Path not permitted: {}", searchPath);
            return;
        }
        if (!Files.exists(searchPath)) return;

        try (var streams = Files.walk(searchPath)) {
            streams.filter(Files::isRegularFile).forEach(file -> {
                // Relative to nsRoot, not searchPath, so a file data/ns/recipes/x.json yields
                // 'recipes/x.json' and the location 'ns:recipes/x.json'.
                String relative = nsRoot.relativize(file).toString().replace("\\", "/");
                // Anything beyond word characters, '-', '.', '/' and '+' causes a silent skip.
                if (!relative.matches("[\\w\\-./+]+")) return;

                ResourceLocation loc = ResourceLocation.m_135820_(namespace + ":" + relative);
                // A null parse from m_135820_ or a repeated location is logged as invalid and not
                // passed on.
                if (loc != null && registeredPaths.add(loc.toString())) {
                    output.accept(loc, IoSupplier.m_246697_(file));
                } else {
                    SLDataDrivenExtension.LOGGER.error("[Data Accessor] Invalid resource detected and ignored: {}", namespace + ":" + relative);
                }
            });
        } catch (IOException e) {
            // The walk stops at the first I/O error, keeping what was already emitted and logging
            // only the message.
            SLDataDrivenExtension.LOGGER.error("[Data Accessor] An error occurred while listing the resources: {}", e.getMessage());
        }
    }

    @Override
    public @NotNull Set<String> m_5698_(@NotNull PackType type) {
        if (!Files.exists(dataRoot)) return Set.of();
        // Each top-level directory under data counts as a namespace. A missing data directory or a
        // failed listing yields an empty set.
        try (var stream = Files.list(dataRoot)) {
            return stream.filter(Files::isDirectory)
                    .map(path -> path.getFileName().toString())
                    .collect(Collectors.toSet());
        } catch (IOException e) {
            SLDataDrivenExtension.LOGGER.error("[Data Accessor] Error in the namespaces of the resource to be mounted: {}", e.getMessage());
            return Set.of();
        }
    }

    @Override
    public @NotNull String m_5542_() {
        // The full path as supplied, not just the name passed to the superclass.
        return zipFile.toString();
    }

    // Builds the "pack" metadata section in memory instead of reading it from pack.mcmeta.
    @Override
    public @Nullable <T> T m_5550_(MetadataSectionSerializer<T> deserializer) {
        // Sections other than "pack" (by m_7991_) return null; no section is parsed from disk.
        if (!"pack".equals(deserializer.m_7991_())) return null;

        JsonObject fallbackPack = new JsonObject();
        // Same fixed value no matter what the pack's pack.mcmeta declares.
        fallbackPack.addProperty("pack_format", 15);

        JsonObject descObj = new JsonObject();
        descObj.addProperty("text", "Data Loaded From -> " + zipFile.getName());
        descObj.addProperty("color", "gold");
        fallbackPack.add("description", descObj);

        // The serializer's m_6322_ turns the built JSON into the returned section.
        return deserializer.m_6322_(fallbackPack);
    }

    @Override
    public void close() {
        try {
            // Does nothing for directory packs or an already closed file system. I/O errors are
            // logged instead of propagated.
            if (fs != null && fs.isOpen()) fs.close();
        } catch (IOException e) {
            SLDataDrivenExtension.LOGGER.error("[Data Accessor] Error in mounted resource, closing File System...", e);
        }
    }

}
