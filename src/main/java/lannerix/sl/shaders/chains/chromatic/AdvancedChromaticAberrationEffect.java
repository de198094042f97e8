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
 * Effet post-traitement implémentant un effet d'aberration chromatique avancé.
 *
 * <p>Paramètres :</p>
 * <ul>
 *     <li>{@code intensity} : force du décalage chromatique</li>
 *     <li>{@code progress} : progression de l'effet dans une phase (In, Hold, Out)</li>
 *     <li>{@code radius} : rayon de l'effet</li>
 * </ul>
 *
 * <p><b>Pipeline :</b></p>
 * Chargé depuis {@code shaders/post/advanced_chromatic_aberration.json}.
 *
 * <p><b>Note :</b> L'effet met à jour les uniformes des shaders à chaque mise à jour
 * du gestionnaire d'événements, selon le gestionnaire de phase (in/hold/out).</p>
 */
@OnlyIn(Dist.CLIENT)
public class AdvancedChromaticAberrationEffect implements IPhaseChain {
	/**
	 * Resolved once when the class loads and shared by every instance; each instance still builds
	 * its own PostChain from this location.
	 */
	private static final ResourceLocation POST_CHAIN_LOCATION = ShaderPhaseManager.getChain("shaders/post/advanced_chromatic_aberration.json");
	private final ShaderEventHandler handler;
	private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
	private final float intensity;
	private final float radius;
	private final String id;
	
	/**
	 * Initialise un effet d'aberration chromatique avancée, avec contrôle d'intensité et de rayon.
	 *
	 * @param mc       instance du {@link Minecraft}
	 * @param id       identifiant unique de cette instance
	 * @param in       durée d'apparition
	 * @param hold     durée de maintien
	 * @param out      durée de disparition
	 * @param intensity intensité de l'effet
	 * @param radius   rayon de dispersion chromatique
	 *
	 * @throws Exception si la chaîne de post-traitement ne peut pas être créée
	 */
	public AdvancedChromaticAberrationEffect(Minecraft mc, String id, int in, int hold, int out, float intensity, float radius) throws Exception {
		this.id = id;
        this.chain = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), POST_CHAIN_LOCATION);
        this.chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        // Intensity and radius are stored as given, with no range applied here, and stay fixed for
        // the life of the instance.
        this.intensity = intensity;
        this.radius = radius;
        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);
        // The handler is built only after the chain is assigned, because its supplier returns this
        // final field and Java rejects reading it in the lambda before assignment.
        this.handler = new ShaderEventHandler(() -> chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Registration comes last so id, chain, handler and phaseManager are all set if
        // registration reads them through the accessors.
        this.registerEffect();
	}
	
	 private void updateUniforms() {
        // Progress is read once per call, before the loop, so every pass receives the same value.
        // Dispose is passed to the phase manager as a callback rather than called here.
        float progress = phaseManager.updateAndGetProgress(this::dispose);
        // Every pass of the chain is given all three uniforms, not only the passes that use them.
        for (PostPass dynamicPostPass : chain.f_110009_) {
            EffectInstance effect = dynamicPostPass.m_110074_();
            ShaderScreenHelper.setUniformSafe(effect, "Intensity", intensity);
			ShaderScreenHelper.setUniformSafe(effect, "Progress", progress);
			ShaderScreenHelper.setUniformSafe(effect, "Radius", radius);
        }
    }

	@Override
	public String shaderId() {
		
		return id;
	}

	@Override
	public ShaderEffectList effectType() {
		
		return ShaderEffectList.ADVANCED_CHROMATIC_ABERRATION;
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
