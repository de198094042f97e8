// Stand-in for net.minecraftforge.forgespi.language.IModFileInfo (Forge 1.20.1): one mods.toml and the file holding it.
package net.minecraftforge.forgespi.language;

import java.util.List;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();

    List<IModInfo> getMods();
}
