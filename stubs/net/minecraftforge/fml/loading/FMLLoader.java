// Stand-in for net.minecraftforge.fml.loading.FMLLoader (Forge 1.20.1): this host runs as a built game, not a dev workspace.
package net.minecraftforge.fml.loading;

public class FMLLoader {
    /**
     * Always true here; Forge returns false in a development workspace.
     */
    public static boolean isProduction() {
        return true;
    }
}
