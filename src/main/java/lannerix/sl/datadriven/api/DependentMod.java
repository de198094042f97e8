/*
 * Wraps a mod's metadata, exposing its mod id and display name as accessors.
 */
package lannerix.sl.datadriven.api;

import net.minecraftforge.forgespi.language.IModInfo;

public record DependentMod(IModInfo modInfo) {
    public String modId() {
        return modInfo.getModId();
    }

    public String name() {
        return modInfo.getDisplayName();
    }
}
