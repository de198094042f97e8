package lannerix.sl.shaders.chains.chromatic;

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

/**
 * Effet d'aberration chromatique simple.
 *
 * <p><b>Paramètres</b> :</p>
 * <ul>
 *     <li>{@code strength} : intensité du décalage colorimétrique</li>
 *     <li>{@code progress} : progression de l'effet sur une phase (In, Hold, Out)</li>
 * </ul>
 *
 * <p><b>Phases</b> :</p>
 * <ul>
 *     <li>Durées contrôlées via {@link ShaderPhaseManager}</li>
 *     <li>Le {@code shader} est chargé via {@code POST_CHAIN_LOCATION}</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public class ChromaticAberrationEffect implements IPhaseChain{
	/**
	 * Shared by every instance; each constructor call still builds its own PostChain from it.
	 */
	private static final ResourceLocation POST_CHAIN_LOCATION = ShaderPhaseManager.getChain("shaders/post/chromatic_aberration.json");
	private final ShaderEventHandler handler;
	private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
	private final float strength;
	private final String id;
	
	/**
     * Charge et initialise l'effet d'aberration chromatique simple.
     *
     * @param mc       instance de Minecraft
     * @param id       identifiant unique de l'instance
     * @param in       durée de la phase d'entrée
     * @param hold     durée de la phase de maintien
     * @param out      durée de la phase de sortie
     * @param strength intensité de l'effet
     * @throws Exception si la PostChain ne peut pas être chargée
     */
	public ChromaticAberrationEffect(Minecraft mc, String id, int in, int hold, int out, float strength) throws Exception {
		this.id = id;
        this.chain = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), POST_CHAIN_LOCATION);
        this.chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        // Stored unclamped; the constructor's strength is sent to the shader under the uniform
        // name "Intensity".
        this.strength = strength;
        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);
        // The chain must already be assigned here, since the handler's supplier returns that final
        // field.
        this.handler = new ShaderEventHandler(() -> chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Kept last so all fields and accessors hold their values before the effect is registered.
        this.registerEffect();
	}
	
	 private void updateUniforms() {
        // One progress value per call, computed outside the loop so all passes agree.
        float progress = phaseManager.updateAndGetProgress(this::dispose);
        for (PostPass dynamicPostPass : chain.f_110009_) {
            EffectInstance effect = dynamicPostPass.m_110074_();
            ShaderScreenHelper.setUniformSafe(effect, "Intensity", strength);
			ShaderScreenHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

	@Override
	public String shaderId() {
		
		return id;
	}

	@Override
	public ShaderEffectList effectType() {

		return ShaderEffectList.CHROMATIC_ABERRATION;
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
