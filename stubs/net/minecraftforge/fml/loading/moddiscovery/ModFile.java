// Stand-in for net.minecraftforge.fml.loading.moddiscovery.ModFile (Forge 1.20.1): a mod folder or an opened jar.
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;

import net.minecraftforge.forgespi.locating.IModFile;

public class ModFile implements IModFile {
    private final Path root;
    private final Path filePath;

    // root: the folder, or the root of the jar's file system; filePath: the folder or the jar file itself.
    public ModFile(Path root, Path filePath) {
        this.root = root;
        this.filePath = filePath;
    }

    @Override
    public Path getFilePath() {
        return filePath;
    }

    @Override
    public Path findResource(String... path) {
        Path found = root;
        for (String part : path) {
            found = found.resolve(part);
        }
        return found;
    }
}
