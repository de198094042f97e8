/*
 * Drives a text particle system from two static Forge event handlers. On each client tick it
 * advances TextParticleSystem in the END phase, and during level rendering it draws the particles
 * at the AFTER_PARTICLES stage using the event's pose stack, the camera and a buffer source. Each
 * handler runs its body through ExecutionTasks.run with the configured error setting, the DEPURATE
 * policy and its own label.
 */
package lannerix.sl.library.client.events;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.library.client.particle.TextParticleSystem;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;

public class ParticleTextRenderEvent {

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        ExecutionTasks.run(SLLibraryConfigFile.getErrorSLLibrary(), ErrorPolicy.DEPURATE, "Text Particle - Render", () -> {
            // This event fires once for each render stage, and only the AFTER_PARTICLES stage
            // draws, so the text is drawn after the other particles.
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null || mc.m_91104_()) return;

            PoseStack poseStack = event.getPoseStack();
            Camera camera = mc.f_91063_.m_109153_();
            MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

            TextParticleSystem.render(poseStack, bufferSource, camera);
            bufferSource.m_109911_();
        });


    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        ExecutionTasks.run(SLLibraryConfigFile.getErrorSLLibrary(), ErrorPolicy.DEPURATE, "Text Particle - Tick", () -> {
            // Client ticks arrive in both START and END phases, and advancing only on END gives
            // the system one update per tick.
            if (event.phase == TickEvent.Phase.END) {
                TextParticleSystem.tick();
            }
        });
    }
}
