/*
 * Runs a noise post-process whose envelope is driven by a ShaderPhaseManager with in, hold and out
 * durations instead of a local counter. The constructor builds the chain and triggers the phase
 * timing, then wires updateUniforms into a ShaderEventHandler on the REAL_TICKS schedule and
 * registers the effect. On each call, the phase manager advances and returns a progress value,
 * passing dispose as the callback it may invoke. Intensity stays fixed while progress and a time
 * value that includes the partial tick go to each pass.
 */
package lannerix.sl.shaders.chains.noise;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import lannerix.sl.shaders.chains.IPhaseChain;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.helper.ShaderScreenHelper;
import lannerix.sl.shaders.system.ShaderEventHandler;
import lannerix.sl.shaders.system.ShaderPhaseManager;

@OnlyIn(Dist.CLIENT)
public class PhaseNoiseEffect implements IPhaseChain {
    
    private static final ResourceLocation POST_CHAIN_LOCATION = ShaderPhaseManager.getChain("shaders/post/phase_noise.json");
    
    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    
    /**
     * Constant strength; the phase envelope reaches the shader separately through the Progress
     * uniform.
     */
    private final float intensity;
    
    private final String id;
    
    public PhaseNoiseEffect(Minecraft mc, String id, int in, int hold, int out, float intensity) throws Exception {
        this.id = id;
        this.chain = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), POST_CHAIN_LOCATION);
        chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        this.intensity = intensity;
        this.phaseManager = new ShaderPhaseManager();
        // The phase is triggered before the handler exists, so the first updateUniforms call
        // already sees an active phase.
        phaseManager.trigger(in, hold, out);
        this.handler = new ShaderEventHandler(() -> chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        registerEffect();
    }
    
    private void updateUniforms() {
        // Progress is taken before the world check, so the phase keeps advancing and can reach
        // dispose even while no world is loaded.
        float progress = phaseManager.updateAndGetProgress(this::dispose);
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null)
            return;
        // World time plus the partial tick gives a time value that moves between ticks, which a
        // whole-tick count alone would not.
        float renderTime = mc.f_91073_.m_46467_() + mc.getPartialTick();
        
        for (PostPass pass : chain.f_110009_) {
            EffectInstance effect = pass.m_110074_();
            ShaderScreenHelper.setUniformSafe(effect, "Intensity", intensity);
            ShaderScreenHelper.setUniformSafe(effect, "Progress", progress);
            ShaderScreenHelper.setUniformSafe(effect, "Time", renderTime);
        }
    }
    
    @Override
    public String shaderId() {
        return id;
    }
    
    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.PHASE_NOISE;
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
