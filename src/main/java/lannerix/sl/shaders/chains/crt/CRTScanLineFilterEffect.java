package lannerix.sl.shaders.chains.crt;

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

/**
 * Effet post-traitement simulant un écran CRT avec scanlines.
 *
 * <p><b>Paramètres :</b></p>
 * <ul>
 *     <li>{@code lineWidth} : épaisseur des lignes horizontales (clampé de 0.1 à 8.0)</li>
 *     <li>{@code darkFactor} : assombrissement des lignes (clampé de 0.5 à 1.0)</li>
 *     <li>{@code distortion} : courbure optique du rendu (de 0.0 à 0.25)</li>
 *     <li>{@code time} : temps cumulé, incrémenté d'un tick à chaque mise à jour, monde chargé</li>
 * </ul>
 *
 * <p><b>Phases :</b></p>
 * Géré par {@link ShaderPhaseManager} avec transitions IN / HOLD / OUT.
 *
 */
@OnlyIn(Dist.CLIENT)
public class CRTScanLineFilterEffect implements IPhaseChain {
	private static final ResourceLocation POST_CHAIN_LOCATION = ShaderPhaseManager.getChain("shaders/post/crt_scanlines.json");
	private final ShaderEventHandler handler;
	private final ShaderPhaseManager phaseManager;
	private final PostChain chain;
	private final float lineWidth;
	private final float darkFactor;
	private final float distortion;
	/**
	 * Counts the updates that ran while mc.f_91073_ was non-null. It starts at 0.0f and is never
	 * reset by this class.
	 */
	private float time;
	private final String id;
	
	/**
     * Crée une nouvelle instance de filtre CRT avec scanlines.
     *
     * @param mc         Instance Minecraft
     * @param id         Identifiant unique du shader
     * @param in         Durée d'entrée
     * @param hold       Durée en maintien
     * @param out        Durée de sortie
     * @param lineWidth  Largeur des scanlines
     * @param darkFactor Facteur d’assombrissement entre les lignes
     * @param distortion Intensité de la distorsion type écran bombé
     * @throws Exception si le PostChain échoue à s’initialiser
     */
	public CRTScanLineFilterEffect(Minecraft mc, String id, int in, int hold, int out, float lineWidth, float darkFactor, float distortion) throws Exception {
		this.id = id;
        this.chain = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), POST_CHAIN_LOCATION);
        this.chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        this.lineWidth = Mth.m_14036_(lineWidth, 0.1f, 8.0f);
        this.darkFactor = Mth.m_14036_(darkFactor, 0.5f, 1.0f);
        this.distortion = Mth.m_14036_(distortion, 0.0f, 0.25f);
        this.time = 0.0f;
        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);
        // The chain and all clamped values must be set before the handler exists, since its
        // callback reads them.
        this.handler = new ShaderEventHandler(() -> chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Registered last so every field is assigned before the effect is exposed.
        this.registerEffect();
	}
	
	 private void updateUniforms() {
		Minecraft mc = Minecraft.m_91087_();		
		// While mc.f_91073_ is null, time is not stepped, so the same Time value is sent again and
		// the uniform holds still. For example, the first update with it non-null sends 1.0, not
		// 0.0.
		if (mc.f_91073_ != null) {
	        // Float precision limits this counter: once time reaches 16,777,216 (2^24), adding
	        // 1.0f no longer changes it, and Time stops increasing.
	        time += 1.0f;
	    }
		
        // Time is stepped before progress is read, so it advances on every qualifying call,
        // including one where the phase manager is handed dispose.
        float progress = phaseManager.updateAndGetProgress(this::dispose);
        for (PostPass dynamicPostPass : chain.f_110009_) {
            EffectInstance effect = dynamicPostPass.m_110074_();
            ShaderScreenHelper.setUniformSafe(effect, "LineWidth", lineWidth);
            ShaderScreenHelper.setUniformSafe(effect, "DarkFactor", darkFactor);
            ShaderScreenHelper.setUniformSafe(effect, "Distortion", distortion);
			ShaderScreenHelper.setUniformSafe(effect, "Progress", progress);
			ShaderScreenHelper.setUniformSafe(effect, "Time", time);
        }
    }

	@Override
	public String shaderId() {
		
		return id;
	}

	@Override
	public ShaderEffectList effectType() {
		
		return ShaderEffectList.CRT_FILTER;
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
