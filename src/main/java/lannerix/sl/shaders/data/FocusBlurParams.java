/*
 * Bundles the timing and blur settings for a focus blur effect (intensity, radius, fall_off,
 * max_blur) and converts them to and from network buffers. STC_CODEC carries only the effect
 * settings, while CTS_CODEC adds effect_area and at_look. Both decoders read fields in exactly the
 * order the encoders write them. create builds the local effect through
 * ShaderEffectRunner.runFocusBlur, and toSTCPacket and toCTSPacket pair the record with the
 * FOCUS_BLUR tag for sending.
 */
package lannerix.sl.shaders.data;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.sender.ShaderEffectRunner;

public record FocusBlurParams(int time_in, int time_out, int time_hold, float intensity, float radius, float fall_off, float max_blur, float effect_area, boolean at_look) implements IShaderParameters
{

    /**
     * Defaults effect_area to 0.0f and at_look to false; with these values isInvalidPacket() is
     * true, so sendCTS sends nothing.
     */
    public FocusBlurParams(int time_in, int time_out, int time_hold, float intensity, float radius, float fall_off, float max_blur)
    {
        this(time_in, time_out, time_hold, intensity, radius, fall_off, max_blur, 0.0f, false);
    }

    /**
     * Four floats follow the three timing ints, in the order intensity, radius, fall_off,
     * max_blur. Because all four are plain floats, an order mismatch between encoder and decoder
     * would not fail but would silently swap values.
     */
    public static final CodecPacket<FocusBlurParams> STC_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.radius());
                buf.writeFloat(params.fall_off());
                buf.writeFloat(params.max_blur());
            },
            buf -> new FocusBlurParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    0.0f,
                    false)
    );

    /**
     * Appends effect_area and at_look after max_blur; these are the only fields that differ from
     * STC_CODEC.
     */
    public static final CodecPacket<FocusBlurParams> CTS_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.radius());
                buf.writeFloat(params.fall_off());
                buf.writeFloat(params.max_blur());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new FocusBlurParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean())
    );

    @Override
    public IChainEffect create(String id)
    {
        // The record stores time_out before time_hold, but the runner is given time_in, time_hold,
        // time_out.
        return ShaderEffectRunner.runFocusBlur(id, time_in, time_hold, time_out, intensity, radius, fall_off, max_blur);
    }

    @Override
    public IChainEffect create()
    {
        // Same call with a null id.
        return ShaderEffectRunner.runFocusBlur(null, time_in, time_hold, time_out, intensity, radius, fall_off, max_blur);
    }

    @Override
    public ShaderEffectList effectType()
    {
        return ShaderEffectList.FOCUS_BLUR;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id)
    {
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id)
    {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
