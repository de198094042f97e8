package lannerix.sl.shaders.chains.color;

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

/**
 * Effet post-traitement appliquant une couleur au rendu global, avec une intensité
 * modulée par la progression de la phase (In, Hold, Out).
 *
 * <p><b>Paramètres :</b></p>
 * <ul>
 *     <li>{@code color} : couleur appliquée (convertie en float[] via {@link RGB#asFloatArray()})</li>
 *     <li>{@code intensity} : force du mélange entre l'image et la couleur (0.0 – 1.0)</li>
 *     <li>{@code progress} : avancement de la phase</li>
 * </ul>
 *
 * <p><b>Phases</b> :</p>
 * <ul>
 *     <li>Gérée par {@link ShaderPhaseManager}</li>
 *     <li>Appliquée via {@code updateUniforms()}</li>
 * </ul>
 *
 * <p><b>Shader utilisé</b> :</p>
 * Chargé depuis {@code shaders/post/color_overlay.json}.
 *
 */
@OnlyIn(Dist.CLIENT)
public class ColorOverlayEffect implements IPhaseChain {
	private static final ResourceLocation POST_CHAIN_LOCATION = ShaderPhaseManager.getChain("shaders/post/color_overlay.json");
	private final ShaderEventHandler handler;
	private final ShaderPhaseManager phaseManager;
	private final PostChain chain;
	private final float intensity;
	/**
	 * Mutable through setColor and re-read on every update; intensity, by contrast, is final and
	 * fixed at construction.
	 */
	private RGB color;
	private final String id;
	
	/**
	 * Crée une nouvelle instance de superposition de couleur.
	 *
	 * @param mc        Instance Minecraft
	 * @param id        Identifiant unique
	 * @param in        Durée d'entrée
	 * @param hold      Durée maintenue
	 * @param out       Durée de sortie
	 * @param strength  Intensité visuelle (clampée entre 0.0 et 1.0)
	 * @param color     Couleur à appliquer
	 */
	public ColorOverlayEffect(Minecraft mc, String id, int in, int hold, int out, float strength, RGB color) throws Exception {
		this.id = id;
        this.chain = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), POST_CHAIN_LOCATION);
        this.chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        // The constructor's strength becomes the field intensity and is sent as the "Intensity"
        // uniform.
        this.intensity = Mth.m_14036_(strength, 0.0f, 1.0f);
        // Not checked for null. A null color throws a NullPointerException at the first update,
        // when asFloatArray is called on it.
        this.color = color;
        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);
        // Built after chain, intensity and color are set, because its callback reads all three.
        this.handler = new ShaderEventHandler(() -> chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Registration runs last so the accessors never return an unassigned field.
        this.registerEffect();
	}
	
	 private void updateUniforms() {
        // Progress is computed once per call, before the loop, so every pass gets the same value.
        float progress = phaseManager.updateAndGetProgress(this::dispose);
        for (PostPass dynamicPostPass : chain.f_110009_) {
            EffectInstance effect = dynamicPostPass.m_110074_();
            // The color is converted again for each pass on every update, so a color set through
            // setColor shows up on the next update.
            ShaderScreenHelper.setUniformSafe(effect, "ColorFilter", color.asFloatArray());
			ShaderScreenHelper.setUniformSafe(effect, "Intensity", intensity);
			ShaderScreenHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

	@Override
	public String shaderId() {
		
		return id;
	}

	/**
	 * Takes effect on the next updateUniforms call. Passing null here makes that call throw.
	 */
	public void setColor(RGB color) {
		this.color = color;
	}

	@Override
	public ShaderEffectList effectType() {

		return ShaderEffectList.COLOR_OVERLAY;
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
