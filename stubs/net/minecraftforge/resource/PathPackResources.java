// Stand-in for net.minecraftforge.resource.PathPackResources (Forge 1.20.1): a pack served from a mod file's folder or jar root.
package net.minecraftforge.resource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

public class PathPackResources extends AbstractPackResources {
    private final Path source;

    public PathPackResources(String packId, boolean isBuiltin, Path source) {
        super(packId, isBuiltin);
        this.source = source;
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> m_8017_(String... elements) {
        Path path = source.resolve(String.join("/", elements));
        return Files.isRegularFile(path) ? IoSupplier.m_246697_(path) : null;
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        return m_8017_(type.getDirectory(), location.m_135827_(), location.m_135815_());
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
        Path base = source.resolve(type.getDirectory()).resolve(namespace);
        if (!Files.isDirectory(base.resolve(path))) return;
        try (Stream<Path> files = Files.walk(base.resolve(path))) {
            files.filter(Files::isRegularFile).forEach(file -> output.accept(
                    new ResourceLocation(namespace, base.relativize(file).toString().replace('\\', '/')), IoSupplier.m_246697_(file)));
        } catch (IOException ignored) {
        }
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        Set<String> namespaces = new HashSet<>();
        try (Stream<Path> dirs = Files.list(source.resolve(type.getDirectory()))) {
            dirs.filter(Files::isDirectory).forEach(dir -> namespaces.add(dir.getFileName().toString().replace("/", "")));
        } catch (IOException ignored) {
        }
        return namespaces;
    }

    /**
     * A malformed pack.mcmeta throws here, whereas vanilla's metadata reading logs the error and
     * returns null.
     */
    @Nullable
    @Override
    public <T> T m_5550_(MetadataSectionSerializer<T> deserializer) throws IOException {
        IoSupplier<InputStream> meta = m_8017_("pack.mcmeta");
        if (meta == null) return null;
        try (Reader reader = new java.io.InputStreamReader(meta.get(), java.nio.charset.StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return json.has(deserializer.m_7991_()) ? deserializer.m_6322_(json.getAsJsonObject(deserializer.m_7991_())) : null;
        }
    }

    @Override
    public void close() {
    }
}
