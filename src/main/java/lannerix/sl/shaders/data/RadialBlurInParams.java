/*
 * Holds the settings of a radial blur-in effect as an immutable record and converts them into a
 * running effect or a network packet. Two codecs define the wire layouts. The server-to-client
 * layout carries only the timings, the sample count and the intensity. The client-to-server layout
 * also carries the area and the look flag. create hands the values to ShaderEffectRunner.
 */
package lannerix.sl.shaders.data;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.sender.ShaderEffectRunner;

public record RadialBlurInParams(int time_in,int time_out,int time_hold,int samples,float intensity,
                                 float effect_area, boolean at_look) implements IShaderParameters {

    public RadialBlurInParams(int time_in,int time_out,int time_hold,int samples,float intensity) {
        // Short form for when no area filtering applies: effect_area becomes 0 and at_look becomes
        // false, the same values the STC decoder fills in.
        this(time_in,time_out,time_hold,samples,intensity,0,false);
    }

    /**
     * The writer and the reader must list fields in the same order. The four ints go out through
     * m_130130_ and come back through m_130242_, so reordering either side misreads every later
     * field.
     */
    public static final CodecPacket<RadialBlurInParams> STC_CODEC = CodecPacket.<RadialBlurInParams>of(
            (buf,params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.m_130130_(params.samples());
                buf.writeFloat(params.intensity());
            },
            buf -> new RadialBlurInParams(buf.m_130242_(),buf.m_130242_(),buf.m_130242_(),buf.m_130242_(),
                    buf.readFloat(),0,false));

    /**
     * Appends effect_area and at_look after intensity, so only this layout carries them. A record
     * decoded by STC_CODEC always has 0 and false there.
     */
    public static final CodecPacket<RadialBlurInParams> CTS_CODEC = CodecPacket.<RadialBlurInParams>of(
            (buf,params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.m_130130_(params.samples());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new RadialBlurInParams(buf.m_130242_(),buf.m_130242_(),buf.m_130242_(),buf.m_130242_(),
                    buf.readFloat(),buf.readFloat(),buf.readBoolean()));

    @Override
    public IChainEffect create(String id) {
        // ShaderEffectRunner takes the durations as in, hold, out rather than in the record's in,
        // out, hold order, and it takes intensity before samples.
        return ShaderEffectRunner.runRadialBlurIn(id,time_in,time_hold,time_out,intensity,samples);
    }

    @Override
    public IChainEffect create() {
        // Builds the same effect but passes null where create(String) passes its id.
        return ShaderEffectRunner.runRadialBlurIn(null,time_in,time_hold,time_out,intensity,samples);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.RADIAL_BLUR_IN;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        // The packet carries effectType() beside the record, tagging the payload as
        // RADIAL_BLUR_IN.
        return new STCShaderPacket(id,effectType(),this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id,effectType(),this);
    }
}
