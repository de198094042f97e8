/*
 * Holds the parameters of a sharpen effect: three int timings and three floats named amount,
 * radius and threshold, plus an optional area and look flag. The record converts itself into an
 * effect through ShaderEffectRunner or into a packet. The server-to-client codec omits the last
 * two fields. The client-to-server codec appends them.
 */
package lannerix.sl.shaders.data;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.sender.ShaderEffectRunner;

public record SharpenParams(int time_in,int time_out,int time_hold,float amount,float radius,
                            float threshold,float effect_area, boolean at_look) implements IShaderParameters {

    public  SharpenParams(int time_in,int time_out,int time_hold,float amount,float radius,float threshold) {
        // Convenience form that sets effect_area to 0 and at_look to false, the same defaults
        // STC_CODEC uses when decoding.
        this(time_in,time_out,time_hold,amount,radius,threshold,0,false);
    }

    /**
     * Writes the three ints with m_130130_ and then three floats. The reader consumes them in
     * exactly that order with m_130242_ and readFloat, so the two lambdas must change together.
     */
    public static final CodecPacket<SharpenParams> STC_CODEC = CodecPacket.<SharpenParams>of(
            (buf,params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.writeFloat(params.amount());
                buf.writeFloat(params.radius());
                buf.writeFloat(params.threshold());
            },
            buf -> new SharpenParams(buf.m_130242_(),buf.m_130242_(),buf.m_130242_(),buf.readFloat(),buf.readFloat(),
                    buf.readFloat(),0,false));

    /**
     * Adds effect_area as a fourth float and at_look as a trailing boolean. The reader must take
     * readFloat four times before readBoolean.
     */
    public static final CodecPacket<SharpenParams> CTS_CODEC = CodecPacket.<SharpenParams>of(
            (buf,params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.writeFloat(params.amount());
                buf.writeFloat(params.radius());
                buf.writeFloat(params.threshold());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new SharpenParams(buf.m_130242_(),buf.m_130242_(),buf.m_130242_(),buf.readFloat(),buf.readFloat(),
                    buf.readFloat(),buf.readFloat(),buf.readBoolean()));


    @Override
    public IChainEffect create(String id) {
        // radius here is the sharpen parameter, separate from effect_area. The timings are passed
        // in, hold, out, not in the record's in, out, hold order.
        return ShaderEffectRunner.runSharpen(id,time_in,time_hold,time_out,amount,radius,threshold);
    }

    @Override
    public IChainEffect create() {
        // Same call with a null id.
        return ShaderEffectRunner.runSharpen(null,time_in,time_hold,time_out,amount,radius,threshold);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.SHARPEN;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        // Pairs the record with SHARPEN so the packet identifies which effect its parameters
        // belong to.
        return new STCShaderPacket(id,effectType(),this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id,effectType(),this);
    }
}
