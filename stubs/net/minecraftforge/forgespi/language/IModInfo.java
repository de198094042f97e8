// Stand-in for net.minecraftforge.forgespi.language.IModInfo (Forge 1.20.1): one [[mods]] entry of a mods.toml.
package net.minecraftforge.forgespi.language;

import java.util.List;

public interface IModInfo {
    String getModId();

    String getDisplayName();

    String getDescription();

    // Forge returns Maven's ArtifactVersion, which is not on this classpath; only toString() is used.
    ArtifactVersion getVersion();

    IModFileInfo getOwningFile();

    List<? extends ModVersion> getDependencies();

    interface ModVersion {
        String getModId();
    }

    record ArtifactVersion(String text) {
        @Override
        public String toString() {
            return text;
        }
    }
}
