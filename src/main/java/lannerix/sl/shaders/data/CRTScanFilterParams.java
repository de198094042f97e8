/*
 * A parameter record for the CRT scan filter, holding timing plus line width, dark factor and
 * distortion, and an optional area and look flag. STC_CODEC sends the three timing ints and the
 * three filter floats, and its decoder fills effect_area and at_look with 0.0f and false.
 * CTS_CODEC appends those two fields after the filter floats. create passes everything except the
 * area and look values to ShaderEffectRunner.runCRTFilter, and the packet methods pair the record
 * with CRT_FILTER.
 */
package lannerix.sl.shaders.data;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.sender.ShaderEffectRunner;

public record CRTScanFilterParams(int time_in, int time_out, int time_hold,
                                  float line_width,
                                  float dark_factor,
                                  float distortion,
                                  float effect_area,
                                  boolean at_look) implements IShaderParameters
{
    
    /**
     * Gives the same defaults as the STC decoder, 0.0f for the area and false for the look flag.
     */
    public CRTScanFilterParams(int time_in, int time_out, int time_hold,
                               float line_width,
                               float dark_factor,
                               float distortion)
    {
        this(time_in, time_out, time_hold,
                line_width, dark_factor, distortion,
                0.0f, false);
    }
    
    public static final CodecPacket<CRTScanFilterParams> STC_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                
                // Filter floats go in the order line_width, dark_factor, distortion; the decoder's
                // three readFloat calls map back to those components in that order.
                buf.writeFloat(params.line_width());
                buf.writeFloat(params.dark_factor());
                buf.writeFloat(params.distortion());
            },
            buf -> new CRTScanFilterParams(
                    buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    0.0f, false)
    );
    
    /**
     * The two trailing fields make this layout longer than STC_CODEC, so a buffer written by one
     * cannot be read by the other.
     */
    public static final CodecPacket<CRTScanFilterParams> CTS_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                
                buf.writeFloat(params.line_width());
                buf.writeFloat(params.dark_factor());
                buf.writeFloat(params.distortion());
                
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new CRTScanFilterParams(
                    buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readBoolean())
    );
    
    @Override
    public IChainEffect create(String id)
    {
        // The runner's parameter order puts hold before out.
        return ShaderEffectRunner.runCRTFilter(
                id, time_in, time_hold, time_out,
                line_width, dark_factor, distortion);
    }
    
    @Override
    public IChainEffect create()
    {
        // The null id is the only difference from create(String).
        return ShaderEffectRunner.runCRTFilter(
                null, time_in, time_hold, time_out,
                line_width, dark_factor, distortion);
    }
    
    @Override
    public ShaderEffectList effectType()
    {
        return ShaderEffectList.CRT_FILTER;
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
