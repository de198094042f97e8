/*
 * Runs a one-shot noise overlay post-process whose strength fades linearly to zero over a fixed
 * number of ticks. The constructor builds the PostChain, hands it to a ShaderEventHandler on the
 * GAME_TICKS schedule with update as the callback, and then registers the effect. Each update
 * advances elapsed and pushes the Time, Intensity, Scale, ColorFilter and FocalUV uniforms into
 * every pass. Once elapsed reaches totalTime, the effect closes its chain and unregisters.
 */
package lannerix.sl.shaders.chains.noise;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.helper.ShaderScreenHelper;
import lannerix.sl.shaders.system.ShaderEventHandler;
import lannerix.sl.shaders.system.ShaderPhaseManager;

@OnlyIn(Dist.CLIENT)
public class NoiseOverlayEffect implements IChainEffect {
    
    private static final ResourceLocation POST_CHAIN_LOCATION = ShaderPhaseManager.getChain("shaders/post/noise_overlay.json");
    /**
     * Screen-centre UV, shared by every instance and sent as the FocalUV uniform on each update,
     * so it must not be modified.
     */
    private static final float[] CENTER = new float[]{0.5F, 0.5F};
    
    private final ShaderEventHandler handler;
    private final PostChain chain;
    
    /**
     * Lifetime in handler ticks; it is also the divisor of the fade, and update never reaches that
     * division when it is zero or negative.
     */
    private final int totalTime;
    private final float intensity;
    private final float scale;
    private final RGB color;
    
    /**
     * Count of updates so far, from 0 up to totalTime; dispose resets it to 0.
     */
    private int elapsed;
    private final String id;
    
    public NoiseOverlayEffect(Minecraft mc,
            String id,
            int time, float intensity, float scale, RGB color) throws Exception {
        this.id = id;
        this.totalTime = time;
        this.intensity = intensity;
        this.scale = scale;
        this.color = color;
        this.elapsed = 0;
        
        // The chain is sized from mc.m_91268_() right after it is built, before any update can
        // push uniforms into it.
        this.chain = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), POST_CHAIN_LOCATION);
        chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        
        this.handler = new ShaderEventHandler(() -> chain, ShaderEventHandler.Time.GAME_TICKS, this::update);
        // Registration comes last, so chain and handler are both assigned before the effect is
        // registered.
        registerEffect();
    }
    
    /**
     * A totalTime of 0 or less goes straight to the else branch on the first call, so it disposes
     * without ever dividing by totalTime.
     */
    private void update() {
        if (elapsed < totalTime) {
            // elapsed is incremented before the uniforms are written, so with totalTime 100 the
            // first intensity factor is 0.99 and the last is 0.0.
            elapsed++;
            updateUniforms();
        } else {
            dispose();
            unRegisterEffect();
        }
    }
    
    private void updateUniforms() {
        if (chain == null)
            return;
        
        Minecraft mc = Minecraft.m_91087_();
        // No uniforms are written while mc.f_91073_ is null, but elapsed has already advanced, so
        // the fade keeps counting down.
        if (mc.f_91073_ == null)
            return;
        
        float time = mc.f_91073_.m_46467_();
        // Linear fade: with intensity 2.0, totalTime 40 and elapsed 10, this gives 2.0 * (1 -
        // 0.25) = 1.5.
        float currentIntensity = intensity * (1.0f - (float) elapsed / totalTime);
        
        for (PostPass pass : chain.f_110009_) {
            EffectInstance effect = pass.m_110074_();
            ShaderScreenHelper.setUniformSafe(effect, "Time", time);
            ShaderScreenHelper.setUniformSafe(effect, "Intensity", currentIntensity);
            ShaderScreenHelper.setUniformSafe(effect, "Scale", scale);
            ShaderScreenHelper.setUniformSafe(effect, "ColorFilter", color.asFloatArray());
            ShaderScreenHelper.setUniformSafe(effect, "FocalUV", CENTER);
        }
    }
    
    @Override
    public String shaderId() {
        return id;
    }
    
    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.NOISE_OVERLAY;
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
    public void dispose() {
        unRegisterEffect();
        chain.close();
        elapsed = 0;
    }
}
