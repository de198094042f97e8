// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft 1.20.1): a few vanilla particles so the particle registry has entries.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType HEART = register("heart");
    public static final SimpleParticleType CRIT = register("crit");
    public static final SimpleParticleType END_ROD = register("end_rod");

    private static SimpleParticleType register(String path) {
        return BuiltInRegistries.f_257034_.register(new ResourceLocation("minecraft", path), new SimpleParticleType());
    }

    public static void bootstrap() {
    }
}
