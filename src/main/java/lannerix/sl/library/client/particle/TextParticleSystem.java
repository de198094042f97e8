/*
 * Gives the whole client one shared TextParticleBuffer through static methods, so spawning code,
 * the tick loop and the renderer all reach the same particles without holding a reference.
 */
package lannerix.sl.library.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TextParticleSystem {
    private static final TextParticleBuffer buffer = new TextParticleBuffer();

    public static void addParticle(TextParticle particle) {
        buffer.add(particle);
    }

    public static void tick() {
        buffer.tick();
    }

    public static void render(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera) {
        buffer.render(poseStack, bufferSource, camera);
    }
}
