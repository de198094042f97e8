// Stand-in for net.minecraftforge.fml.loading.moddiscovery.ModInfo (Forge 1.20.1): values read from a [[mods]] table.
package net.minecraftforge.fml.loading.moddiscovery;

import java.util.List;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModInfo implements IModInfo {
    private final IModFileInfo owningFile;
    private final String modId;
    private final ArtifactVersion version;
    private final String displayName;
    private String description;
    private final List<Dependency> dependencies;

    public ModInfo(IModFileInfo owningFile, String modId, String version, String displayName, String description,
                   List<Dependency> dependencies) {
        this.owningFile = owningFile;
        this.modId = modId;
        this.version = new ArtifactVersion(version);
        this.displayName = displayName;
        this.description = description;
        this.dependencies = List.copyOf(dependencies);
    }

    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public ArtifactVersion getVersion() {
        return version;
    }

    @Override
    public IModFileInfo getOwningFile() {
        return owningFile;
    }

    @Override
    public List<Dependency> getDependencies() {
        return dependencies;
    }

    /**
     * Carries only the modId, whereas Forge's dependency entries also give version range, ordering
     * and side.
     */
    public record Dependency(String modId) implements ModVersion {
        @Override
        public String getModId() {
            return modId;
        }
    }
}
