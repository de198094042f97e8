/*
 * A resource pack implementation that holds only its id and serves no content. Every lookup
 * returns an empty set or null, listing passes nothing to the output, and close has nothing to
 * release.
 */
package lannerix.sl.datadriven.packers.finders;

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

    @Override
    public void close() {
    }

    @NotNull
    @Override
    public Set<String> m_5698_(@NotNull PackType packType) {
        // An immutable empty set, so callers always get a non-null result that cannot be modified.
        return Set.of();
    }

    @Nullable
    @Override
    public <T> T m_5550_(@NotNull MetadataSectionSerializer<T> metadataSectionSerializer) {
        return null;
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> m_8017_(String @NotNull ... elements) {
        return null;
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> m_214146_(@NotNull PackType packType, @NotNull ResourceLocation resourceLocation) {
        // Null here and in the root lookup above means "not present", never an error.
        return null;
    }

    /**
     * Never calls resourceOutput, so a listing over this pack contributes nothing.
     */
    @Override
    public void m_8031_(@NotNull PackType packType, @NotNull String namespace, @NotNull String path, @NotNull ResourceOutput resourceOutput) {

    }

    @NotNull
    @Override
    public String m_5542_() {
        // The record component is the only state and the only value this pack returns that is not
        // empty.
        return packId;
    }

}
