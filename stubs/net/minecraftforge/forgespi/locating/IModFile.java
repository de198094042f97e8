// Stand-in for net.minecraftforge.forgespi.locating.IModFile (Forge 1.20.1): a mod's folder or jar.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path getFilePath();

    Path findResource(String... path);
}
