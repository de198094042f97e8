/*
 * Runs a sharpening post-process whose strength follows an in, hold and out phase from a
 * ShaderPhaseManager. The constructor builds the chain and bounds amount, radius and threshold
 * through Mth.m_14036_. It then triggers the phase, wires updateUniforms into a ShaderEventHandler
 * on the REAL_TICKS schedule and registers the effect. Each update advances the phase, with
 * dispose as its callback, and sends the fixed parameters to every pass. It also sends a texel
 * size worked out from the current window and the phase progress.
 */
package lannerix.sl.shaders.chains.sharpen;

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
public class SharpenOverlayEffect implements IPhaseChain {
    
    private static final ResourceLocation POST_CHAIN_LOCATION = ShaderPhaseManager.getChain("shaders/post/sharpen_overlay.json");
    
    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    
    private final float amount;
    private final float radius;
    private final float threshold;
    
    private final String id;
    
    public SharpenOverlayEffect(Minecraft mc, String id, int in, int hold, int out, float amount, float radius, float threshold) throws Exception {
        this.id = id;
        
        this.chain = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), POST_CHAIN_LOCATION);
        chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        
        // Bounds are applied once here: amount to 0.0 to 10.0, radius to 0.1 to 8.0 and threshold
        // to 0.0 to 1.0, so a radius of 0 arrives as 0.1.
        this.amount = Mth.m_14036_(amount, 0.0f, 10.0f);
        this.radius = Mth.m_14036_(radius, 0.1f, 8.0f);
        this.threshold = Mth.m_14036_(threshold, 0.0f, 1.0f);
        
        this.phaseManager = new ShaderPhaseManager();
        phaseManager.trigger(in, hold, out);
        
        this.handler = new ShaderEventHandler(() -> chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        registerEffect();
    }
    
    private void updateUniforms() {
        // The phase manager decides when the effect ends and calls dispose through this callback.
        float progress = phaseManager.updateAndGetProgress(this::dispose);
        Minecraft mc = Minecraft.m_91087_();
        // Texel size is recomputed from the window on every update, so a resize is picked up; a
        // 1920 by 1080 window gives about 0.000521 by 0.000926.
        float texelX = 1.0f / mc.m_91268_().m_85441_();
        float texelY = 1.0f / mc.m_91268_().m_85442_();
        
        for (PostPass pass : chain.f_110009_) {
            EffectInstance effect = pass.m_110074_();
            ShaderScreenHelper.setUniformSafe(effect, "Amount", amount);
            ShaderScreenHelper.setUniformSafe(effect, "Radius", radius);
            ShaderScreenHelper.setUniformSafe(effect, "Threshold", threshold);
            // A new array is created for each pass on every update, so no pass shares the same
            // array instance.
            ShaderScreenHelper.setUniformSafe(effect, "TexelSize", new float[]{texelX, texelY});
            ShaderScreenHelper.setUniformSafe(effect, "Progress", progress);
        }
    }
    
    @Override
    public String shaderId() {
        return id;
    }
    
    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.SHARPEN;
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
