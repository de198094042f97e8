/*
 * Picks a frame from an array of texture locations using level.m_46467_() on the client's current
 * level, then passes it to a caller-supplied AnimatedRenderCall, optionally with a sine-pulsed
 * shader alpha. Every public frame method shares getResourceLocation, and each bails out when
 * there is no level or no frames.
 */
package lannerix.sl.library.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import lannerix.sl.library.exceptions.OutrangePacketException;
import lannerix.sl.library.logic.ExecutionStatement;

public class OverlaysUtilities {

    private static final ResourceLocation ErrorCallback = ResourceLocation.fromNamespaceAndPath("sl_library", "textures/gui/fatal_error_callback.png");

    /**
     * Returns ErrorCallback rather than a frame when the level is null or the array is empty.
     */
    @OnlyIn(value = Dist.CLIENT)
    public static ResourceLocation getAnimatedTextures(ResourceLocation[] resourceArray, int fps) {
        Level level = Minecraft.m_91087_().f_91073_;

        if (level == null || resourceArray.length == 0) return ErrorCallback;
        return getResourceLocation(resourceArray, fps, level);
    }

    /**
     * Unlike getAnimatedTextures, skips the callback entirely instead of drawing the fallback.
     */
    @OnlyIn(value = Dist.CLIENT)
    public static void runRenderAnimatedTextures(ResourceLocation[] resourceArray, int fps, AnimatedRenderCall renderCall) {
        Level level = Minecraft.m_91087_().f_91073_;

        if (level == null || resourceArray.length == 0) return;
        ResourceLocation texture = getResourceLocation(resourceArray, fps, level);
        renderCall.render(texture);

    }

    @OnlyIn(value = Dist.CLIENT)
    public static void renderAlphaPulsedAnimatedTexture(ResourceLocation[] resourceArray, int fps, float minAlpha, float maxAlpha, float pulseSpeed, AnimatedRenderCall renderCall) {
        Minecraft mc = Minecraft.m_91087_();
        Level level = mc.f_91073_;

        if (level == null || resourceArray.length == 0) return;
        ResourceLocation texture = getResourceLocation(resourceArray, fps, level);

        // The copy keeps the earlier color for the restore; only alpha changes, so any RGB tint
        // stays.
        float[] prev = RenderSystem.getShaderColor().clone();

        float time = level.m_46467_() * pulseSpeed;
        // Maps sine from -1..1 into 0..1, so alpha sweeps from minAlpha to maxAlpha; at time 0 the
        // pulse is 0.5 and alpha is the midpoint.
        float pulse = (float) ((Math.sin(time) + 1.0) * 0.5);
        float alpha = minAlpha + (maxAlpha - minAlpha) * pulse;
        RenderSystem.setShaderColor(prev[0], prev[1], prev[2], alpha);

        renderCall.render(texture);


        // Restores the earlier alpha so later draws don't inherit the pulse.
        RenderSystem.setShaderColor(prev[0], prev[1], prev[2], prev[3]);
    }

    /**
     * Same pulse for one fixed texture, but it still needs a level for its time value.
     */
    @OnlyIn(value = Dist.CLIENT)
    public static void renderAlphaPulsedTexture(ResourceLocation texture, float minAlpha, float maxAlpha, float pulseSpeed, AnimatedRenderCall renderCall) {
        Minecraft mc = Minecraft.m_91087_();
        Level level = mc.f_91073_;
        if (level == null) return;

        float[] prev = RenderSystem.getShaderColor().clone();

        float time = level.m_46467_() * pulseSpeed;
        float pulse = (float) ((Math.sin(time) + 1.0) * 0.5);
        float alpha = minAlpha + (maxAlpha - minAlpha) * pulse;
        RenderSystem.setShaderColor(prev[0], prev[1], prev[2], alpha);

        renderCall.render(texture);

        RenderSystem.setShaderColor(prev[0], prev[1], prev[2], prev[3]);
    }

    @OnlyIn(value = Dist.CLIENT)
    private static ResourceLocation getResourceLocation(ResourceLocation[] resourceArray, int fps, Level level) {
        // Above 20, ticksPerFrame would fall below 1.
        if (fps > 20)
            throw new OutrangePacketException("For level-dependent animations, the package's FPS cannot exceed the number of system evaluations!");
        // Picks the current frame from the game time (20 ticks per second)
        double ticksPerFrame = 20.0 / fps;
        // Length of one full cycle; for example, 4 frames at 10 fps give ticksPerFrame 2.0 and
        // totalTicks 8.0.
        double totalTicks = resourceArray.length * ticksPerFrame;
        double ticks = level.m_46467_() % totalTicks;
        // In that example, a value of 13 gives 13 % 8 = 5 and frame (int)(5 / 2.0) = 2; with fps
        // 0, ticksPerFrame is infinite and the frame stays 0.
        int frame = (int) (ticks / ticksPerFrame);
        // Passes ErrorCallback to ExecutionStatement.getOrDefault as the default value.
        return ExecutionStatement.getOrDefault(ExecutionStatement.ErrorPolicy.IGNORE_ERROR, ()-> resourceArray[frame], ErrorCallback);
    }

    /**
     * Uses the fixed 24 for every size argument and 0, 0 for the remaining pair.
     */
    @OnlyIn(value = Dist.CLIENT)
    public static void renderDefaultImagen(ResourceLocation texture, int x, int y, GuiGraphics guiGraphics) {
        int textureSize = 24;

        guiGraphics.m_280411_(
                texture,
                x,
                y,
                textureSize, textureSize,
                0, 0,
                textureSize, textureSize,
                textureSize, textureSize
        );
    }

    /**
     * Does the actual drawing; the pulse methods run it between setting and restoring alpha.
     */
    @FunctionalInterface
    public interface AnimatedRenderCall {
        void render(ResourceLocation texture);
    }

}
