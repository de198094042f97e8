// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment (Forge 1.20.1): the physical side, set by the host before mods load.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
