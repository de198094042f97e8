/*
 * An immutable parameter record for the advanced chromatic aberration effect, with two wire codecs
 * and a factory into ShaderEffectRunner. The STC codec sends only the timing, intensity and
 * radius, and the decoder fills effect_area and at_look with 0.0f and false. The CTS codec also
 * carries those two fields. In each codec, the reads must follow the same order as the writes:
 * three ints, then the floats, then the boolean. The create methods start the effect through the
 * runner, and the packet methods wrap the record with its effect type.
 */
package lannerix.sl.shaders.data;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.sender.ShaderEffectRunner;

public record AdvancedChromaticAberrationParams(int time_in, int time_out, int time_hold,
                                                float intensity,
                                                float radius,
                                                float effect_area,
                                                boolean at_look) implements IShaderParameters
{
    
    /**
     * Shorthand for callers without an area or a look flag; it uses the same defaults, 0.0f and
     * false, that the STC decoder fills in.
     */
    public AdvancedChromaticAberrationParams(int time_in, int time_out, int time_hold,
                                             float intensity,
                                             float radius)
    {
        this(time_in, time_out, time_hold,
                intensity, radius,
                0.0f, false);
    }
    
    public static final CodecPacket<AdvancedChromaticAberrationParams> STC_CODEC = CodecPacket.of(
            (buf, params) -> {
                // Wire order is time_in, time_out, time_hold, which matches the record's component
                // order and the three reads in the decoder.
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.radius());
            },
            buf -> new AdvancedChromaticAberrationParams(
                    buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                    buf.readFloat(), buf.readFloat(),
                    0.0f, false)
    );
    
    /**
     * Differs from STC_CODEC only by the trailing effect_area float and at_look boolean, so each
     * side must use the matching codec or the reads shift.
     */
    public static final CodecPacket<AdvancedChromaticAberrationParams> CTS_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.radius());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new AdvancedChromaticAberrationParams(
                    buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                    buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readBoolean())
    );
    
    @Override
    public IChainEffect create(String id)
    {
        // The runner takes hold before out, which differs from the record's order of time_in,
        // time_out, time_hold.
        return ShaderEffectRunner.runAdvancedChromaticAberration(
                id, time_in, time_hold, time_out,
                intensity, radius);
    }
    
    @Override
    public IChainEffect create()
    {
        // Same as create(String), but passes a null id to the runner.
        return ShaderEffectRunner.runAdvancedChromaticAberration(
                null, time_in, time_hold, time_out,
                intensity, radius);
    }
    
    @Override
    public ShaderEffectList effectType()
    {
        return ShaderEffectList.ADVANCED_CHROMATIC_ABERRATION;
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
