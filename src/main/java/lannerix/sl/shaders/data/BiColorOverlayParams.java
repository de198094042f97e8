/*
 * A parameter record for the two-colour overlay, carrying timing, intensity, contrast, a dark and
 * a light RGB, and an optional area and look flag. STC_CODEC writes the three ints, two floats and
 * both colours through RGBPacket.CODEC_RGB. Its decoder fills effect_area and at_look with 0.0f
 * and false. CTS_CODEC adds those two fields after the colours. create hands the values to
 * ShaderEffectRunner.runBiColorOverlay, and the packet methods wrap the record together with
 * BI_COLOR_OVERLAY.
 */
package lannerix.sl.shaders.data;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.sender.ShaderEffectRunner;

public record BiColorOverlayParams(int time_in, int time_out, int time_hold,
                                   float intensity,
                                   float contrast,
                                   RGB dark_color,
                                   RGB light_color,
                                   float effect_area,
                                   boolean at_look) implements IShaderParameters
{
    
    /**
     * Convenience form that sets effect_area to 0.0f and at_look to false, the same values the STC
     * decoder fills in.
     */
    public BiColorOverlayParams(int time_in, int time_out, int time_hold,
                                float intensity,
                                float contrast,
                                RGB dark_color,
                                RGB light_color)
    {
        this(time_in, time_out, time_hold, intensity, contrast, dark_color, light_color, 0.0f, false);
    }
    
    public static final CodecPacket<BiColorOverlayParams> STC_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.contrast());
                
                // The dark colour is written before the light colour, and the decoder reads them
                // in that order, so swapping either side swaps the colours.
                RGBPacket.CODEC_RGB.encode(buf, params.dark_color());
                RGBPacket.CODEC_RGB.encode(buf, params.light_color());
            },
            buf -> new BiColorOverlayParams(
                    buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                    buf.readFloat(), buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf), RGBPacket.CODEC_RGB.decode(buf),
                    0.0f, false)
    );
    
    /**
     * It keeps the STC layout up to the colours, then appends effect_area and at_look, so these
     * fields come last on the wire.
     */
    public static final CodecPacket<BiColorOverlayParams> CTS_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.contrast());
                
                RGBPacket.CODEC_RGB.encode(buf, params.dark_color());
                RGBPacket.CODEC_RGB.encode(buf, params.light_color());
                
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new BiColorOverlayParams(
                    buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                    buf.readFloat(), buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf), RGBPacket.CODEC_RGB.decode(buf),
                    buf.readFloat(), buf.readBoolean())
    );
    
    @Override
    public IChainEffect create(String id)
    {
        // The times are passed as in, hold, out, which is the runner's order, not the record's in,
        // out, hold.
        return ShaderEffectRunner.runBiColorOverlay(
                id, time_in, time_hold, time_out,
                intensity, contrast, dark_color, light_color);
    }
    
    @Override
    public IChainEffect create()
    {
        // Same call as create(String), but with a null id.
        return ShaderEffectRunner.runBiColorOverlay(
                null, time_in, time_hold, time_out,
                intensity, contrast, dark_color, light_color
        );
    }
    
    @Override
    public ShaderEffectList effectType()
    {
        return ShaderEffectList.BI_COLOR_OVERLAY;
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
