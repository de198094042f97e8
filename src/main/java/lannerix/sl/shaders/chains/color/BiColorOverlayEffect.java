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
 * Effet post-traitement appliquant une surimpression entre deux couleurs (bi-couleurs),
 * une pour les zones sombres et une pour les zones claires.
 *
 * <p>Paramètres :</p>
 * <ul>
 *     <li>{@code intensity} : intensité du mélange (clampée entre 0.0 et 1.0)</li>
 *     <li>{@code contrast} : contraste appliqué (clampé entre 0.0 et 1.0)</li>
 *     <li>{@code progress} : progression de l'effet dans une phase (In, Hold, Out)</li>
 *     <li>{@code colorDark}, {@code colorLight} : couleurs de mélange, modifiables après création</li>
 * </ul>
 *
 * <p><b>Pipeline :</b></p>
 * Chargé depuis {@code shaders/post/bicolor_overlay.json}.
 */
@OnlyIn(Dist.CLIENT)
public class BiColorOverlayEffect implements IPhaseChain {
	private static final ResourceLocation POST_CHAIN_LOCATION = ShaderPhaseManager.getChain("shaders/post/bicolor_overlay.json");
	private final ShaderEventHandler handler;
	private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
	private final float intensity;
	private final float contrast;
	/**
	 * Not final: the setters replace these, and updateUniforms reads them again on every call, so
	 * a new color takes effect from the next update.
	 */
	private RGB colorDark;
	private RGB colorLight;
	private final String id;
	
	/**
     * Charge et initialise l'effet de surimpression bi-couleur.
     *
     * @param mc           instance de Minecraft
     * @param id           identifiant unique de l'instance
     * @param in           durée de la phase d'entrée
     * @param hold         durée de la phase de maintien
     * @param out          durée de la phase de sortie
     * @param intensity    intensité du mélange entre les deux couleurs
     * @param contrast     contraste appliqué
     * @param colorDark    couleur sombre à interpoler
     * @param colorLight   couleur claire à interpoler
     * @throws Exception si la PostChain ne peut pas être chargée
     */
	public BiColorOverlayEffect(Minecraft mc, String id, int in, int hold, int out, float intensity, float contrast, RGB colorDark, RGB colorLight) throws Exception {
		this.id = id;
        this.chain = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), POST_CHAIN_LOCATION);
        this.chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        this.intensity = Mth.m_14036_(intensity, 0.0f, 1.0f);
        this.contrast = Mth.m_14036_(contrast, 0.0f, 1.0f);
        // The colors are not checked here. A null color only fails at the first update, where
        // calling asFloatArray on null throws a NullPointerException.
        this.colorDark = colorDark;
        this.colorLight = colorLight;
        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);
        // The handler comes after the chain, the clamped values and the colors, since its callback
        // reads all of them.
        this.handler = new ShaderEventHandler(() -> chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Registered last so every accessor already returns its final value.
        this.registerEffect();
	}
	
	 private void updateUniforms() {
        // Read once per call so both colors, intensity, contrast and progress go to every pass
        // with the same progress.
        float progress = phaseManager.updateAndGetProgress(this::dispose);
        for (PostPass dynamicPostPass : chain.f_110009_) {
            EffectInstance effect = dynamicPostPass.m_110074_();
            // asFloatArray is called once per pass on each update, so a color swapped by a setter
            // is picked up without rebuilding the chain.
            ShaderScreenHelper.setUniformSafe(effect, "ColorDark", colorDark.asFloatArray());
        	ShaderScreenHelper.setUniformSafe(effect, "ColorLight", colorLight.asFloatArray());
        	ShaderScreenHelper.setUniformSafe(effect, "Intensity", intensity);
            ShaderScreenHelper.setUniformSafe(effect, "Contrast", contrast);
			ShaderScreenHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

	@Override
	public String shaderId() {
		
		return id;
	}

	/**
	 * Accepts null just as the constructor does. The failure then comes from the next
	 * updateUniforms call, not from this setter.
	 */
	public void setColorDark(RGB colorDark) {
		this.colorDark = colorDark;
	}
	
	public void setColorLight(RGB colorLight) {
		this.colorLight = colorLight;
	}

	@Override
	public ShaderEffectList effectType() {
		
		return ShaderEffectList.BI_COLOR_OVERLAY;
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
