/*
 * Drives a post-processing glow overlay whose tint, intensity and threshold are fixed at
 * construction and whose progress comes from a phase manager. The constructor loads the chain and
 * scales it with the window's two dimensions. It then bounds the parameters, triggers the phase
 * manager with the in, hold and out durations, wraps the chain in a ShaderEventHandler with
 * updateUniforms as its callback, and registers itself. On each callback, updateUniforms reads the
 * current progress and writes the same four uniforms into every pass of the chain.
 */
package lannerix.sl.shaders.chains.glow;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.chains.IPhaseChain;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.helper.ShaderScreenHelper;
import lannerix.sl.shaders.system.ShaderEventHandler;
import lannerix.sl.shaders.system.ShaderPhaseManager;

@OnlyIn(Dist.CLIENT)
public class GlowOverlayEffect implements IPhaseChain {

    // Post-processing chain for glow overlay effect
    private static final ResourceLocation POST_CHAIN_LOCATION =
            ShaderPhaseManager.getChain("shaders/post/glow_overlay.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;

    /**
     * Built once in the constructor; the handler's supplier returns this same instance, and
     * updateUniforms walks its passes.
     */
    private final PostChain chain;

    private final float intensity;
    private final float threshold;
    private final RGB color;

    // Identifier for this effect instance
    private final String id;

    // =========================
    // Constructor
    // =========================

    public GlowOverlayEffect(Minecraft mc, String id, int in, int hold, int out,
                             float intensity, float threshold, RGB color) throws Exception {
        this.id = id;

        // Load post-processing chain
        this.chain = new PostChain(
                mc.m_91097_(),
                mc.m_91098_(),
                mc.m_91385_(),
                POST_CHAIN_LOCATION
        );

        // Resize chain to match window dimensions
        chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());

        // Clamp parameters to safe ranges
        this.intensity = Mth.m_14036_(intensity, 0f, 5f);
        this.threshold = Mth.m_14036_(threshold, 0f, 1f);
        // The color is kept as given, with no bounds, and is converted with asFloatArray on every
        // update.
        this.color = color;

        // Phase-based time manager
        this.phaseManager = new ShaderPhaseManager();
        // Triggered before the handler is created, so the phase sequence is already started by the
        // first updateUniforms call.
        this.phaseManager.trigger(in, hold, out);

        // Hook into render lifecycle
        this.handler = new ShaderEventHandler(
                () -> chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms
        );

        // Called last, once every field that the interface getters return has been assigned.
        registerEffect();
    }

    // =========================
    // Shader Update Logic
    // =========================

    private void updateUniforms() {
        // dispose is passed in as the callback argument; the returned progress is written
        // unchanged to the Progress uniform of every pass.
        float progress = phaseManager.updateAndGetProgress(this::dispose);

        // Apply uniforms to each post pass
        for (PostPass pass : chain.f_110009_) {
            // Each pass has its own EffectInstance, so all four uniforms are set on every pass
            // rather than once for the chain.
            EffectInstance effect = pass.m_110074_();

            // Base color used as glow tint
            ShaderScreenHelper.setUniformSafe(effect, "Color", color.asFloatArray());

            // Timing and intensity controls
            ShaderScreenHelper.setUniformSafe(effect, "Intensity", intensity);
            ShaderScreenHelper.setUniformSafe(effect, "Threshold", threshold);
            ShaderScreenHelper.setUniformSafe(effect, "Progress", progress);
        }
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
        return ShaderEffectList.GLOW;
    }

    @Override
    public PostChain chain() {
        return chain;
    }

    @Override
    public ShaderEventHandler handler() {
        return handler;
    }

    @Override
    public ShaderPhaseManager phaseManager() {
        return phaseManager;
    }
}
