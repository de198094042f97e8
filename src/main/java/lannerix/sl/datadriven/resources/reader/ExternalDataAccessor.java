/*
 * Serves data-pack files from a zip archive or an unpacked folder in the same way the assets
 * accessor does, but rooted at data/. The constructor mounts a zip as a FileSystem or uses the
 * folder path, then rejects any source without pack.mcmeta. Location lookups and listings stay
 * inside data/. Listing emits each valid file once, and the pack metadata is built in memory with
 * a gold description. close must release the zip FileSystem.
 */
package lannerix.sl.datadriven.resources.reader;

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
     * Only non-null for a zip source; it stays open until close.
     */
    private final FileSystem fs;
    private final Path root;
    private final Path dataRoot;
    private final File zipFile;

    public ExternalDataAccessor(File zipFile) throws IOException {
        super(zipFile.getName(), false);
        this.zipFile = zipFile;

        if (zipFile.isDirectory()) {
            this.fs = null;
            this.root = zipFile.toPath();
        } else {
            // Mounting the zip makes its "/" the root, so the path logic below is shared with
            // folders.
            this.fs = FileSystems.newFileSystem(zipFile.toPath(), (ClassLoader) null);
            this.root = fs.getPath("/");
        }

        this.dataRoot = root.resolve("data");

        // Validating...
        final var metaPath = root.resolve("pack.mcmeta");
        if (!Files.exists(metaPath)) {
            // Releases the zip mount before throwing, since no instance reaches a caller that
            // could close it.
            close();
            throw new IOException("[Lazy Utilities - Data Accessor] pack.mcmeta not found in: " + metaPath);
        }
    }

    //---------------| General access |---------------

    @Override
    public IoSupplier<InputStream> m_8017_(@NotNull String @NotNull ... paths) {
        // Path segments are joined with "/" and normalized; a missing file gives null.
        final var path = root.resolve(String.join("/", paths)).normalize();
        return !Files.exists(path) ? null : IoSupplier.m_246697_(path);
    }

    //---------------| Data access |---------------

    @Override
    public IoSupplier<InputStream> m_214146_(@NotNull PackType type, ResourceLocation location) {
        // The location's m_135827_ then m_135815_ are resolved under dataRoot, and normalize
        // removes ".." so the check below compares the real target.
        final var path = dataRoot.resolve(location.m_135827_()).resolve(location.m_135815_()).normalize();

        // A location whose normalized path leaves data/ is logged and gives null.
        if (!path.startsWith(dataRoot)) {
            SLDataDrivenExtension.LOGGER.warn("[Data Accessor] An attempt to access an unauthorized path outside the environment has been blocked: {}", path);
            return null;
        }

        return !Files.exists(path) ? null : IoSupplier.m_246697_(path);
    }

    //---------------| Resource load |---------------

    @Override
    public void m_8031_(@NotNull PackType type, @NotNull String namespace, @NotNull String path, @NotNull ResourceOutput output) {
        final var nsRoot = dataRoot.resolve(namespace).normalize();
        final var searchPath = nsRoot.resolve(path).normalize();
        // Collects the locations already given to output in this call, so duplicates are caught.
        final var registeredPaths = new HashSet<String>();

        // Refuses a namespace or path that normalizes to somewhere outside data/.
        if (!searchPath.startsWith(dataRoot)) {
            SLDataDrivenExtension.LOGGER.warn("[Data Accessor] Path not permitted: {}", searchPath);
            return;
        }

        if (Files.exists(searchPath)) {
            try (final var stream = Files.walk(searchPath)) {
                stream.filter(Files::isRegularFile)
                      .forEach(file -> {
                          // For example, data/ns/recipes/a.json becomes recipes/a.json, with "\\"
                          // turned to "/".
                          final var relative = nsRoot.relativize(file).toString().replace("\\", "/");
                          // Any relative path with characters outside word characters, '-', '.',
                          // '/' or '+' is skipped without a log line.
                          if (relative.matches("[\\w\\-./+]+")) {
                              //Check each resource before loading it; invalid or duplicate ones are skipped and logged.
                              final var loc = ResourceLocation.m_135820_(namespace + ":" + relative);
                              // Only a non-null location not seen before reaches output; other
                              // files are logged as errors.
                              if (loc != null && registeredPaths.add(loc.toString()))
                                  output.accept(loc, IoSupplier.m_246697_(file));
                              else
                                  SLDataDrivenExtension.LOGGER.error("[Data Accessor] Invalid resource detected and ignored: {}",namespace + ":" + relative);
                          }
                      });
            } catch (IOException e) {
                // The error is logged and the method returns normally, so pack loading is not
                // aborted.
                SLDataDrivenExtension.LOGGER.error("[Data Accessor] An error occurred while listing the resources: {}", e.getMessage());
            }
        }
    }

    //--------------- Miscellaneous functions ---------------

    @Override
    @NotNull
    public Set<String> m_5698_(@NotNull PackType type) {
        //It is not necessary to have the resources structured or
        //registered in the environment that is the be constructed.
        if(!Files.exists(dataRoot)) return Set.of();

        // Each directory directly under data/ is taken as a namespace name.
        try (final var stream = Files.list(dataRoot)) {
            return stream.filter(Files::isDirectory).map(path -> path.getFileName().toString()).collect(Collectors.toSet());
        } catch (IOException e) {
            SLDataDrivenExtension.LOGGER.error("[Data Accessor] Error in the namespaces of the resource to be mounted: {}", e.getMessage());
            // Any listing failure makes the pack report no namespaces.
            return Set.of();
        }
    }

    @Override
    @NotNull
    public String m_5542_() {
        // Identified by the full path, not the bare name given to super.
        return zipFile.toString();
    }

    //---------------| Resource control functions (.mcmeta) |---------------

    @Override @Nullable
    public <T> T m_5550_(MetadataSectionSerializer<T> deserializer) {
        // Sections other than "pack", by deserializer.m_7991_(), return null.
        if (!"pack".equals(deserializer.m_7991_()))
            return null;

        final var fallbackPack = new JsonObject();
        // The format value is fixed, and pack.mcmeta content is never read here.
        fallbackPack.addProperty("pack_format", 15);
        final var descObj = new JsonObject();
        descObj.addProperty("text", "Data Loaded From -> " + zipFile.getName());
        descObj.addProperty("color", "gold");
        fallbackPack.add("description", descObj);
        // For example, d.zip gives {pack_format:15, description:{text:"Data Loaded From -> d.zip",
        // color:"gold"}}, passed to m_6322_.
        return deserializer.m_6322_(fallbackPack);
    }

    //---------------| Pool control functions |---------------
    @Override
    public void close() {
        try {
            // The isOpen check skips a FileSystem that is already closed; folder instances have
            // none.
            if (this.fs != null && this.fs.isOpen())
                this.fs.close();
        } catch (IOException e) {
            // Close errors are logged and swallowed.
            SLDataDrivenExtension.LOGGER.error("[Data Accessor] Error in mounted resource, closing File System...", e);
        }

    }
}
