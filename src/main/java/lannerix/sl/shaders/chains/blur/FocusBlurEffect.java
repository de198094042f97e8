/*
 * Client-only focus blur. The constructor builds a PostChain from focus_blur.json, starts an in,
 * hold and out cycle on its own ShaderPhaseManager, and registers itself with ShaderEventListener.
 * Each time its ShaderEventHandler fires, updateUniforms reads the phase progress and writes it,
 * along with the fixed blur settings, into every pass of the chain. dispose is handed to the phase
 * manager as the callback for ending the effect.
 */
package lannerix.sl.shaders.chains.blur;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import lannerix.sl.shaders.chains.IPhaseChain;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.helper.ShaderScreenHelper;
import lannerix.sl.shaders.system.ShaderEventHandler;
import lannerix.sl.shaders.system.ShaderPhaseManager;

@OnlyIn(Dist.CLIENT)
public class FocusBlurEffect implements IPhaseChain {
    private static final ResourceLocation POST_CHAIN_LOCATION = ShaderPhaseManager.getChain("shaders/post/focus_blur.json");
    /**
     * Focal point in normalized screen coordinates; {0.5, 0.5} is the centre of the screen, and it
     * never moves.
     */
    private static final float[] CENTER = {0.5f, 0.5f};

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    private final float strength;
    private final float radius;
    private final float fallOff;
    private final float maxBlur;

    private final String id;

    public FocusBlurEffect(
            Minecraft mc,
            String id,
            int in, int hold, int out,
            float strength, float radius, float fallOff, float maxBlur
    ) throws Exception {
        this.id = id;

        this.chain = new PostChain(
                mc.m_91097_(), mc.m_91098_(), mc.m_91385_(),
                POST_CHAIN_LOCATION
        );
        this.chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());

        // Only strength goes through Mth.m_14036_ with bounds 0 and 1; radius, fallOff and maxBlur
        // are kept exactly as passed.
        this.strength = Mth.m_14036_(strength, 0, 1);
        this.radius = radius;
        this.fallOff = fallOff;
        this.maxBlur = maxBlur;

        // The cycle is started before the handler exists, so the first updateUniforms call already
        // works with a triggered manager.
        this.phaseManager = new ShaderPhaseManager();
        phaseManager.trigger(in, hold, out);

        this.handler = new ShaderEventHandler(
                () -> this.chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms
        );
        // Registered last, once chain, phaseManager and handler are all assigned, so nothing the
        // listener reaches through this effect is still null.
        this.registerEffect();
    }

    private void updateUniforms() {
        // dispose is handed over as the end-of-cycle callback; it unregisters the effect and
        // closes the chain.
        float progress = phaseManager.updateAndGetProgress(this::dispose);

        // Every pass gets the same six uniforms, so all passes of the chain use the same progress
        // for a given call.
        for (PostPass pass : chain.f_110009_) {
            EffectInstance effect = pass.m_110074_();

            ShaderScreenHelper.setUniformSafe(effect, "Strength", strength);
            ShaderScreenHelper.setUniformSafe(effect, "Progress", progress);
            ShaderScreenHelper.setUniformSafe(effect, "Radius", radius);
            ShaderScreenHelper.setUniformSafe(effect, "FallOff", fallOff);
            ShaderScreenHelper.setUniformSafe(effect, "MaxBlur", maxBlur);
            ShaderScreenHelper.setUniformSafe(effect, "FocalUV", CENTER);
        }
    }

    @Override
    public String shaderId() {
        return id;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.FOCUS_BLUR;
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
