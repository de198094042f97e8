/*
 * Builds client-side shader chain effects, with one static factory for each effect kind. Each
 * factory passes the shared Minecraft instance, the caller's id, and its timing and strength
 * values straight to the matching effect constructor. Any Exception thrown during construction is
 * logged under a tag that names the effect and becomes a null return, so callers must check for
 * null before using the result. The class is marked client-only.
 */
package lannerix.sl.shaders.sender;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.blur.FocusBlurEffect;
import lannerix.sl.shaders.chains.blur.RadialBlurInEffect;
import lannerix.sl.shaders.chains.blur.RadialBlurOutEffect;
import lannerix.sl.shaders.chains.chromatic.AdvancedChromaticAberrationEffect;
import lannerix.sl.shaders.chains.chromatic.ChromaticAberrationEffect;
import lannerix.sl.shaders.chains.color.BiColorOverlayEffect;
import lannerix.sl.shaders.chains.color.ColorOverlayEffect;
import lannerix.sl.shaders.chains.crt.CRTScanLineFilterEffect;
import lannerix.sl.shaders.chains.glow.GlowOverlayEffect;
import lannerix.sl.shaders.chains.impact.ColoredImpactFrameEffect;
import lannerix.sl.shaders.chains.impact.ImpactFrameEffect;
import lannerix.sl.shaders.chains.noise.NoiseOverlayEffect;
import lannerix.sl.shaders.chains.noise.PhaseNoiseEffect;
import lannerix.sl.shaders.chains.sharpen.SharpenOverlayEffect;

@OnlyIn(Dist.CLIENT)
public class ShaderEffectRunner {

    /**
     * Read once when the class is first initialised, so every effect built here gets the same
     * instance.
     */
    public static final Minecraft mc = Minecraft.m_91087_();

    /**
     * Arguments reach the constructor unchecked, so any clamping of the in, hold and out times,
     * the strength or the sample count is left to RadialBlurInEffect.
     */
    public static IChainEffect runRadialBlurIn(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample) {
        // Only Exception is caught; an Error thrown by the constructor still reaches the caller.
        try {
            return new RadialBlurInEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        } catch (Exception e) {
            // Logging and returning null, instead of rethrowing, means a shader that fails to load
            // only skips its effect; every caller must handle the null.
            SLMShaders.LOGGER.error("[Radial Blur - In] Failed to load shader", e);
            return null;
        }
    }

    /**
     * Same parameter list as runRadialBlurIn; the two differ only in the effect class built and
     * the log tag.
     */
    public static IChainEffect runRadialBlurOut(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample) {
        try {
            return new RadialBlurOutEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Radial Blur - Out] Failed to load shader", e);
            return null;
        }
    }

    /**
     * Unlike most factories here, it takes a single shaderTime instead of separate in, hold and
     * out times, plus a scale and an RGB tint.
     */
    public static IChainEffect runNoiseOverlay(String id, int shaderTime, float shaderIntensity, float shaderScale, RGB colorRGB) {
        try {
            return new NoiseOverlayEffect(mc, id, shaderTime, shaderIntensity, shaderScale, colorRGB);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Noise Overlay] Failed to load shader", e);
            return null;
        }
    }

    /**
     * The RGB value is passed on as is; a failure while building the overlay gives null, not an
     * exception.
     */
    public static IChainEffect runColorOverlay(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, RGB colorRGB) {
        try {
            return new ColorOverlayEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, colorRGB);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Color Overlay] Failed to load shader", e);
            return null;
        }
    }
    /**
     * useAberration is passed through unchanged; whether the frame adds aberration is decided
     * inside ImpactFrameEffect.
     */
    public static IChainEffect runImpactFrame(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderSpeed, boolean useAberration) {
        try {
            return new ImpactFrameEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, useAberration);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Impact Frame] Failed to load shader", e);
            return null;
        }
    }

    /**
     * Takes only the three phase times and an intensity; runAdvancedChromaticAberration adds a
     * radius.
     */
    public static IChainEffect runChromaticAberration(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity) {
        try {
            return new ChromaticAberrationEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Chromatic Aberration] Failed to load shader", e);
            return null;
        }
    }

    /**
     * radius follows intensity, matching the order the constructor expects.
     */
    public static IChainEffect runAdvancedChromaticAberration(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float radius) {
        try {
            return new AdvancedChromaticAberrationEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, radius);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Advanced Chromatic Aberration] Failed to load shader", e);
            return null;
        }
    }

    /**
     * Four floats in a row (intensity, radius, fallOff, maxBlur) share one type, so a call that
     * swaps them still compiles; their order must match FocusBlurEffect's constructor.
     */
    public static IChainEffect runFocusBlur(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float radius, float fallOff, float maxBlur) {
        try {
            return new FocusBlurEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, radius, fallOff, maxBlur);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Focus Blur] Failed to load shader", e);
            return null;
        }
    }

    /**
     * Same shape as runChromaticAberration: three phase times and an intensity.
     */
    public static IChainEffect runPhaseNoise(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity) {
        try {
            return new PhaseNoiseEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Phase Noise] Failed to load shader", e);
            return null;
        }
    }

    /**
     * colorDark comes before colorLight and both are RGB, so a swap compiles silently; here
     * contrast comes before the colors, unlike in runImpactFrameColor.
     */
    public static IChainEffect runBiColorOverlay(
            String id,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float shaderContrast,
            RGB colorDark,
            RGB colorLight
    ) {
        try {
            return new BiColorOverlayEffect(
                    mc,
                    id,
                    shaderInTime,
                    shaderHoldTime,
                    shaderOutTime,
                    shaderIntensity,
                    shaderContrast,
                    colorDark,
                    colorLight
            );
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[BiColor Overlay] Failed to load shader", e);
            return null;
        }
    }

    /**
     * Takes no intensity; lineWidth, darkFactor and distortion are all floats and are passed in
     * that order.
     */
    public static IChainEffect runCRTFilter(
            String id,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float lineWidth,
            float darkFactor,
            float distortion
    ) {try {
            return new CRTScanLineFilterEffect(
                    mc,
                    id,
                    shaderInTime,
                    shaderHoldTime,
                    shaderOutTime,
                    lineWidth,
                    darkFactor,
                    distortion
            );
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[CRT Filter] Failed to load shader", e);
            return null;
        }
    }

    /**
     * shaderThreshold sits between intensity and the color; both are floats, so callers must keep
     * their order.
     */
    public static IChainEffect runGlow(
            String id,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float shaderThreshold,
            RGB color
    ) {
        try {
            return new GlowOverlayEffect(
                    mc,
                    id,
                    shaderInTime,
                    shaderHoldTime,
                    shaderOutTime,
                    shaderIntensity,
                    shaderThreshold,
                    color
            );
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Glow] Failed to load shader", e);
            return null;
        }
    }

    /**
     * amount, radius and threshold are passed to SharpenOverlayEffect in that order, all as
     * floats.
     */
    public static IChainEffect runSharpen(
            String id,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderAmount,
            float shaderRadius,
            float shaderThreshold
    ) {
        try {
            return new SharpenOverlayEffect(
                    mc,
                    id,
                    shaderInTime,
                    shaderHoldTime,
                    shaderOutTime,
                    shaderAmount,
                    shaderRadius,
                    shaderThreshold
            );
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Sharpen] Failed to load shader", e);
            return null;
        }
    }

    /**
     * Extends runImpactFrame's parameters with two colors and a contrast; here contrast follows
     * the colors and useAberration comes last, so the argument order differs from
     * runBiColorOverlay.
     */
    public static IChainEffect runImpactFrameColor(
            String id,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float shaderSpeed,
            RGB colorDark,
            RGB colorLight,
            float contrast,
            boolean useAberration
    ) {
        try {
            return new ColoredImpactFrameEffect(
                    mc,
                    id,
                    shaderInTime,
                    shaderHoldTime,
                    shaderOutTime,
                    shaderIntensity,
                    shaderSpeed,
                    colorDark,
                    colorLight,
                    contrast,
                    useAberration
            );
        } catch (Exception e) {
            // The tag names the colored variant, so its failures can be told apart from those
            // logged by runImpactFrame.
            SLMShaders.LOGGER.error("[Colored Impact Frame] Failed to load shader", e);
            return null;
        }
    }
}
