/*
 * Carries the settings for a colour overlay shader effect and moves them across the network in two
 * layouts. The server-to-client codec holds only timing, intensity and colour, while the
 * client-to-server codec also carries effect_area and at_look. A record that was decoded or built
 * locally becomes a running IChainEffect through ShaderEffectRunner.runColorOverlay. toSTCPacket
 * and toCTSPacket wrap the record together with its effectType tag.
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

public record ColorOverlayParams(int time_in, int time_out, int time_hold, float intensity, RGB color, float effect_area, boolean at_look) implements IShaderParameters
{

    /**
     * With effect_area at 0.0f and at_look false, isInvalidPacket() is true, so sendCTS sends
     * nothing for records built by this constructor.
     */
    public ColorOverlayParams(int time_in, int time_out, int time_hold, float intensity, RGB color)
    {
        this(time_in, time_out, time_hold, intensity, color, 0.0f, false);
    }

    /**
     * effect_area and at_look are not written, and the decoder fills them with 0.0f and false, so
     * a record received this way always reads as an invalid client-to-server packet. The three
     * ints are written with m_130130_ and read back with m_130242_ in the same order, so the
     * encoder and decoder must change together.
     */
    public static final CodecPacket<ColorOverlayParams> STC_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.writeFloat(params.intensity());
                RGBPacket.CODEC_RGB.encode(buf, params.color());
            },
            buf -> new ColorOverlayParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf),
                    0.0f,
                    false)
    );

    /**
     * Same layout as STC_CODEC, with effect_area and at_look appended last; the decoder reads them
     * after the colour, so these two fields must stay at the end on both sides.
     */
    public static final CodecPacket<ColorOverlayParams> CTS_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.writeFloat(params.intensity());
                RGBPacket.CODEC_RGB.encode(buf, params.color());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new ColorOverlayParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf),
                    buf.readFloat(),
                    buf.readBoolean())
    );

    @Override
    public IChainEffect create(String id)
    {
        // Passes time_hold before time_out, the reverse of their order in the record, so the
        // runner receives in, hold, out.
        return ShaderEffectRunner.runColorOverlay(id, time_in, time_hold, time_out, intensity, color);
    }

    @Override
    public IChainEffect create()
    {
        // Same as create(String), except that the runner gets a null id.
        return ShaderEffectRunner.runColorOverlay(null, time_in, time_hold, time_out, intensity, color);
    }

    @Override
    public ShaderEffectList effectType()
    {
        return ShaderEffectList.COLOR_OVERLAY;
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
