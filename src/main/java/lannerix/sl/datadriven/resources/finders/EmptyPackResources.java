/*
 * Implements PackResources as a pack with no content. Every lookup returns null, the namespace set
 * is empty, listing adds nothing to the output and close does no work. Only packId holds data, and
 * m_5542_ returns it, so a pack can exist under an id without any files behind it.
 */
package lannerix.sl.datadriven.resources.finders;

import java.io.InputStream;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.NotNull;

public record EmptyPackResources(String packId) implements PackResources {

    @Override public void close() { }

    @Override @NotNull public Set<String> m_5698_(@NotNull PackType type) { return Set.of(); }

    @Override @Nullable public <T> T m_5550_(@NotNull MetadataSectionSerializer<T> metadataSectionSerializer) { return null; }

    /**
     * Both file lookups return null, so any file asked for here is reported as absent.
     */
    @Override @Nullable public IoSupplier<InputStream> m_8017_(@NotNull String @NotNull ... elements) { return null; }

    @Override @Nullable public IoSupplier<InputStream> m_214146_(@NotNull PackType type, @NotNull ResourceLocation location) { return null; }

    @Override public void m_8031_(@NotNull PackType type, @NotNull String namespace, @NotNull String path, @NotNull ResourceOutput output) { }

    @Override @NotNull public String m_5542_() { return this.packId; }

}
