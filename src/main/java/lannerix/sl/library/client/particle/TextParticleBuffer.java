/*
 * Keeps the live text particles in a concurrent queue, so particles can be added while tick or
 * render iterate over it without a ConcurrentModificationException.
 */
package lannerix.sl.library.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TextParticleBuffer {
    private final Queue<TextParticle> particles = new ConcurrentLinkedQueue<>();

    public void add(TextParticle particle) {
        particles.add(particle);
    }

    public void tick() {
        // Every particle ages before the removal pass, so one whose age reaches lifetime on this
        // tick is dropped before it is next rendered.
        particles.forEach(TextParticle::tick);
        particles.removeIf(TextParticle::shouldRemove);
    }

    public void render(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera) {
        for (TextParticle particle : particles) {
            particle.render(poseStack, bufferSource, camera);
        }
    }
}
