/*
 * Lists every post-processing effect type and pairs each with the STC_CODEC and CTS_CODEC of its
 * parameter class. Code that holds only an enum value can therefore reach the matching
 * CodecPacket. The two accessors widen the stored wildcard codecs to
 * CodecPacket<IShaderParameters>, so callers can pass any parameter object without naming its
 * concrete class.
 */
package lannerix.sl.shaders.chains;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.shaders.data.AdvancedChromaticAberrationParams;
import lannerix.sl.shaders.data.BiColorOverlayParams;
import lannerix.sl.shaders.data.CRTScanFilterParams;
import lannerix.sl.shaders.data.ChromaticAberrationParams;
import lannerix.sl.shaders.data.ColorOverlayParams;
import lannerix.sl.shaders.data.ColoredImpactFrameParams;
import lannerix.sl.shaders.data.FocusBlurParams;
import lannerix.sl.shaders.data.GlowParams;
import lannerix.sl.shaders.data.IShaderParameters;
import lannerix.sl.shaders.data.ImpactFrameParams;
import lannerix.sl.shaders.data.NoiseOverlayParams;
import lannerix.sl.shaders.data.PhaseNoiseParams;
import lannerix.sl.shaders.data.RadialBlurInParams;
import lannerix.sl.shaders.data.RadialBlurOutParams;
import lannerix.sl.shaders.data.SharpenParams;

public enum ShaderEffectList {
	COLOR_OVERLAY(ColorOverlayParams.STC_CODEC, ColorOverlayParams.CTS_CODEC),
	IMPACT_FRAME(ImpactFrameParams.STC_CODEC, ImpactFrameParams.CTS_CODEC),
	NOISE_OVERLAY(NoiseOverlayParams.STC_CODEC, NoiseOverlayParams.CTS_CODEC),
	RADIAL_BLUR_IN(RadialBlurInParams.STC_CODEC, RadialBlurInParams.CTS_CODEC),
	RADIAL_BLUR_OUT(RadialBlurOutParams.STC_CODEC, RadialBlurOutParams.CTS_CODEC),
	CHROMATIC_ABERRATION(ChromaticAberrationParams.STC_CODEC, ChromaticAberrationParams.CTS_CODEC),
	ADVANCED_CHROMATIC_ABERRATION(AdvancedChromaticAberrationParams.STC_CODEC, AdvancedChromaticAberrationParams.CTS_CODEC),
	BI_COLOR_OVERLAY(BiColorOverlayParams.STC_CODEC, BiColorOverlayParams.CTS_CODEC),
	FOCUS_BLUR(FocusBlurParams.STC_CODEC, FocusBlurParams.CTS_CODEC),
	CRT_FILTER(CRTScanFilterParams.STC_CODEC, CRTScanFilterParams.CTS_CODEC),
	GLOW(GlowParams.STC_CODEC, GlowParams.CTS_CODEC),
	COLORED_IMPACT_FRAME(ColoredImpactFrameParams.STC_CODEC, ColoredImpactFrameParams.CTS_CODEC),
	PHASE_NOISE(PhaseNoiseParams.STC_CODEC, PhaseNoiseParams.CTS_CODEC),
	SHARPEN(SharpenParams.STC_CODEC, SharpenParams.CTS_CODEC);


	/**
	 * Wildcard types, because each constant holds codecs for a different IShaderParameters
	 * subtype, for example ColorOverlayParams for COLOR_OVERLAY.
	 */
	private final CodecPacket<? extends IShaderParameters> codecSTC;
	private final CodecPacket<? extends IShaderParameters> codecCTS;

	ShaderEffectList(CodecPacket<? extends IShaderParameters> codecSTC, CodecPacket<? extends IShaderParameters> codecCTS) {
		this.codecSTC = codecSTC;
		this.codecCTS = codecCTS;
	}

	/**
	 * The cast is unchecked and, with generics erased, always succeeds here. Nothing in this
	 * method checks that the parameters later handed to the codec belong to this constant, so
	 * callers must pass the class that matches it, for example GlowParams for GLOW.
	 */
	@SuppressWarnings("unchecked")
	public CodecPacket<IShaderParameters> codecSTC() {
		return (CodecPacket<IShaderParameters>) codecSTC;
	}

	/**
	 * Same unchecked cast as codecSTC, applied to the CTS codec.
	 */
	@SuppressWarnings("unchecked")
	public CodecPacket<IShaderParameters> codecCTS() {
		return (CodecPacket<IShaderParameters>) codecCTS;
	}
}
