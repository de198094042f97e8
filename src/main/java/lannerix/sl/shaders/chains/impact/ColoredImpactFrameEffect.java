/*
 * Runs a tick-timed, two-tone impact flash and stacks companion layers on it. The constructor
 * first builds a radial blur effect, then loads and registers its own chain, then optionally adds
 * a chromatic aberration effect and finally a phase noise effect, all with the same id and
 * durations. Its handler calls update, which samples the framebuffer to refresh cappedGray and
 * impactThreshold before updateUniforms pushes them, along with the fade value and both colors,
 * into every pass. elapsed is the only clock: it rises by one per updateUniforms call, and dispose
 * runs once it reaches the sum of the three durations.
 */
package lannerix.sl.shaders.chains.impact;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.opengl.GL11;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.chains.blur.RadialBlurInEffect;
import lannerix.sl.shaders.chains.chromatic.ChromaticAberrationEffect;
import lannerix.sl.shaders.chains.noise.PhaseNoiseEffect;
import lannerix.sl.shaders.helper.ShaderScreenHelper;
import lannerix.sl.shaders.system.ShaderEventHandler;
import lannerix.sl.shaders.system.ShaderPhaseManager;

@OnlyIn(Dist.CLIENT)
public class ColoredImpactFrameEffect implements IChainEffect {

    // Post-processing shader chain for colored impact flash
    private static final ResourceLocation POST_CHAIN_LOCATION =
            ShaderPhaseManager.getChain("shaders/post/colored_impact_frame.json");

    private final ShaderEventHandler handler;

    private final PostChain chain;

    // Timing controls (in ticks)
    private final int inTime, holdTime, outTime, totalTime;
    /**
     * Counts updateUniforms calls from 0; it is read for the fade and invert checks before it is
     * incremented.
     */
    private int elapsed;

    // Visual parameters
    private final float intensity;
    private final float speed;

    private final RGB colorDark;
    private final RGB colorLight;

    private final float contrast;

    // Impact detection
    private float cappedGray;
    /**
     * lastThreshold carries the previous smoothed threshold into the next m_14179_ call; both
     * fields start at 0.4, so the first smoothing step begins there.
     */
    private float lastThreshold = 0.4f;
    private float impactThreshold = 0.4f;

    // Effect identifier
    private final String id;

    // =========================
    // Constructor
    // =========================

    public ColoredImpactFrameEffect(Minecraft mc, String id, int in, int hold, int out,
                             float intensity, float speed, RGB colorDark, RGB colorLight, float contrast,
                                    boolean useChromaticAberration) throws Exception {

        this.id = id;

        // Add radial blur layer itself
        new RadialBlurInEffect(mc, id, in, hold, out, 0.15f, 10);

        // Timing setup
        this.inTime = Math.max(0, in);
        this.holdTime = Math.max(0, hold);
        this.outTime = Math.max(0, out);
        // Each duration was raised to at least 0 above, so totalTime is the plain sum of
        // non-negative phase lengths.
        this.totalTime = inTime + holdTime + outTime;
        this.elapsed = 0;

        // Effect parameters
        this.intensity = intensity;
        this.speed = speed;

        this.colorDark = colorDark;
        this.colorLight = colorLight;

        // Contrast passes through Mth.m_14036_ with bounds 0 and 1, while intensity and speed are
        // stored as given.
        this.contrast = Mth.m_14036_(contrast, 0, 1);
        this.cappedGray = 0f;

        // Load post-processing chain
        this.chain = new PostChain(
                mc.m_91097_(),
                mc.m_91098_(),
                mc.m_91385_(),
                POST_CHAIN_LOCATION
        );

        // Resize chain to match window
        chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());

        // Hook into render loop
        this.handler = new ShaderEventHandler(
                () -> chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::update
        );

        // This effect's own registration falls between the radial blur created above and the
        // chromatic aberration and noise layers created below.
        registerEffect();

        // Optional chromatic aberration layer
        if(useChromaticAberration)
            new ChromaticAberrationEffect(mc,id,in,hold,out,intensity);

        // Add phase noise
        new PhaseNoiseEffect(mc, id, in, hold, out, 0.1f);
    }

    // =========================
    // Per-update step
    // =========================

    private void update() {
        // Detect bright impact regions
        updateCappedGrayscale();

        // Apply shader uniforms
        updateUniforms();
    }

    // =========================
    // Uniform updates
    // =========================

    private void updateUniforms() {
        // update calls this after updateCappedGrayscale, so cappedGray and impactThreshold come
        // from the same call's framebuffer samples.
        if (chain == null) return;

        float time;

        // Fade in → hold → fade out
        if (elapsed < inTime) {
            // Example with in=5, hold=10 and out=5: elapsed 0 to 4 gives 0, 0.2 up to 0.8; 5 to 14
            // give 1; 15 to 19 give 1, 0.8 down to 0.2. This branch is entered only when inTime
            // exceeds elapsed, so inTime is not 0 here.
            time = (float) elapsed / inTime;
        } else if (elapsed < inTime + holdTime) {
            time = 1f;
        } else {
            float t = elapsed - (inTime + holdTime);
            // t counts calls since the hold ended, so the first fade-out call still yields 1 and
            // each later call drops by 1/outTime.
            time = 1f - (t / outTime);
        }

        // Script-like visual event (invert flash)
        int point50 = Math.round(totalTime * 0.50f);
        int point75 = Math.round(totalTime * 0.75f);
        // InvertFactor is 1 only on calls whose elapsed equals a rounded point; with totalTime 20
        // those are elapsed 10 and 15, each lasting a single call.
        boolean shaderIsInverted = (point50 == elapsed || point75 == elapsed);

        // Apply to all post-processing passes
        for (PostPass pass : chain.f_110009_) {

            EffectInstance effect = pass.m_110074_();

            // Core timing + intensity
            ShaderScreenHelper.setUniformSafe(effect, "Time", time);
            ShaderScreenHelper.setUniformSafe(effect, "Intensity", intensity);
            ShaderScreenHelper.setUniformSafe(effect, "Speed", speed);

            // Impact threshold logic
            ShaderScreenHelper.setUniformSafe(effect, "ImpactThreshold", impactThreshold);
            // Fixed at 0.05 on every call, unlike ImpactThreshold, which follows screen
            // brightness.
            ShaderScreenHelper.setUniformSafe(effect, "ImpactThresholdLerp", 0.05f);
            ShaderScreenHelper.setUniformSafe(effect, "InvertFactor", shaderIsInverted ? 1f : 0f);

            // Brightness detection output
            ShaderScreenHelper.setUniformSafe(effect, "CappedGrayscale", cappedGray);

            // Color control
            ShaderScreenHelper.setUniformSafe(effect, "ColorDark", colorDark.asFloatArray());
            ShaderScreenHelper.setUniformSafe(effect, "ColorLight", colorLight.asFloatArray());

            // Advanced tuning
            ShaderScreenHelper.setUniformSafe(effect, "Contrast", contrast);
        }

        // Advance time
        elapsed++;

        // Auto-dispose after lifecycle
        if (elapsed >= totalTime) dispose();
    }

    // =========================
    // Brightness analysis
    // =========================

    private void updateCappedGrayscale() {
        Minecraft mc = Minecraft.m_91087_();

        // Read current framebuffer
        RenderTarget target = mc.m_91385_();
        target.m_83956_();

        int w = target.f_83915_;
        int h = target.f_83916_;

        // Sample multiple points across screen
        int px = w / 4;
        // Integer quarters of the target size give a 3 by 3 grid of interior points; for 1920 by
        // 1080, px=480 and py=270, so x is 480, 960 or 1440 and y is 270, 540 or 810.
        int py = h / 4;

        int[] points = { px, py, px * 2, py, px * 3, py,
                px, py * 2, px * 2, py * 2, px * 3, py * 2,
                px, py * 3, px * 2, py * 3, px * 3, py * 3 };

        float[] pixel = new float[3];
        float maxG = 0f;

        // Find brightest sampled channel
        for (int i = 0; i < points.length; i += 2) {
            GL11.glReadPixels(points[i], points[i + 1], 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, pixel);
            float g = Math.max(pixel[0], Math.max(pixel[1], pixel[2]));
            if (g > maxG) maxG = g;
        }

        // cappedGray is the largest single channel among the nine samples, kept at 0.01 or more,
        // so an all-black sample set gives 0.01.
        cappedGray = Math.max(0.01f, maxG);

        // Compute average luminance
        float avgBrightness = 0f;
        int samples = 0;

        // The same nine pixels are read again in a second pass to sum their weighted luminance.
        for (int i = 0; i < points.length; i += 2) {
            GL11.glReadPixels(points[i], points[i + 1], 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, pixel);
            float lum = 0.299f * pixel[0] + 0.587f * pixel[1] + 0.114f * pixel[2];
            avgBrightness += lum;
            samples++;
        }

        // samples is always 9 here, since points holds nine coordinate pairs.
        avgBrightness /= samples;

        // Convert brightness into impact threshold
        float brightnessFactor = (float) Math.pow(avgBrightness, 0.7);

        // The ramp is continuous: 0.10 maps to 0.20, 0.30 to 0.30, 0.70 to 0.60 and 0.90 to 0.70.
        // An average luminance of 0.25 raised to the 0.7 power gives about 0.379, which lands in
        // the third band: 0.30 + 0.079 * 0.75, about 0.36.
        if (brightnessFactor < 0.10f) impactThreshold = 0.20f;
        else if (brightnessFactor < 0.30f)
            impactThreshold = 0.20f + (brightnessFactor - 0.10f) * 0.5f;
        else if (brightnessFactor < 0.70f)
            impactThreshold = 0.30f + (brightnessFactor - 0.30f) * 0.75f;
        else if (brightnessFactor < 0.90f)
            impactThreshold = 0.60f + (brightnessFactor - 0.70f) * 0.5f;
        else
            impactThreshold = 0.70f;

        // Smooth transition
        impactThreshold = Mth.m_14179_(0.3f, lastThreshold, impactThreshold);
        // The smoothed result is stored so that the next call's m_14179_ starts from it rather
        // than from the raw band value.
        lastThreshold = impactThreshold;
    }

    // =========================
    // Interface Getters
    // =========================

    @Override
    public String shaderId() {
        return id;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.COLORED_IMPACT_FRAME;
    }

    @Override
    public PostChain chain() {
        return chain;
    }

    @Override
    public ShaderEventHandler handler() {
        return handler;
    }
}
