/*
 * Holds the settings for a coloured impact-frame effect: timing, intensity, speed, a dark and a
 * light colour, contrast and an aberration toggle. These are serialised in a server-to-client
 * layout and in a longer client-to-server layout that adds effect_area and at_look. create hands
 * the values to ShaderEffectRunner.runImpactFrameColor to start the effect locally, and the packet
 * methods wrap the record with its COLORED_IMPACT_FRAME tag. applyNightVision is a separate
 * server-side step that gives a player a status effect whose length is derived from the same three
 * timings.
 */
package lannerix.sl.shaders.data;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.helper.ShaderSenderHelper;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.sender.ShaderEffectRunner;

public record ColoredImpactFrameParams(int inTime, int holdTime, int outTime, float intensity, float speed, RGB dark_color, RGB light_color, float contrast, boolean useAberration, float effect_area, boolean at_look) implements IShaderParameters
{

    /**
     * Leaves effect_area at 0.0f and at_look false, the combination isInvalidPacket() treats as
     * invalid, so sendCTS drops instances built here.
     */
    public ColoredImpactFrameParams(int inTime, int holdTime, int outTime, float intensity, float speed, RGB dark_color, RGB light_color, float contrast, boolean useAberration)
    {
        this(inTime, holdTime, outTime, intensity, speed, dark_color, light_color, contrast, useAberration, 0.0f, false);
    }

    /**
     * Writes the nine effect fields in declaration order. dark_color is encoded before light_color
     * and the decoder relies on that order to tell them apart, so swapping either side swaps the
     * colours. effect_area and at_look are not sent and come back as 0.0f and false.
     */
    public static final CodecPacket<ColoredImpactFrameParams> STC_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.inTime());
                buf.m_130130_(params.holdTime());
                buf.m_130130_(params.outTime());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.speed());
                RGBPacket.CODEC_RGB.encode(buf, params.dark_color());
                RGBPacket.CODEC_RGB.encode(buf, params.light_color());
                buf.writeFloat(params.contrast());
                buf.writeBoolean(params.useAberration());
            },
            buf -> new ColoredImpactFrameParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf),
                    RGBPacket.CODEC_RGB.decode(buf),
                    buf.readFloat(),
                    buf.readBoolean(),
                    0.0f,
                    false)
    );

    /**
     * Extends the STC layout with effect_area and at_look after useAberration; sendCTS returns
     * before building a CTS packet when the area is 0.0f and at_look is false.
     */
    public static final CodecPacket<ColoredImpactFrameParams> CTS_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.inTime());
                buf.m_130130_(params.holdTime());
                buf.m_130130_(params.outTime());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.speed());
                RGBPacket.CODEC_RGB.encode(buf, params.dark_color());
                RGBPacket.CODEC_RGB.encode(buf, params.light_color());
                buf.writeFloat(params.contrast());
                buf.writeBoolean(params.useAberration());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new ColoredImpactFrameParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf),
                    RGBPacket.CODEC_RGB.decode(buf),
                    buf.readFloat(),
                    buf.readBoolean(),
                    buf.readFloat(),
                    buf.readBoolean())
    );

    @Override
    public IChainEffect create(String id)
    {
        // The timings are stored and passed in the same in, hold, out order, so no reordering
        // happens here.
        return ShaderEffectRunner.runImpactFrameColor(id, inTime, holdTime, outTime, intensity, speed, dark_color, light_color, contrast, useAberration);
    }

    @Override
    public IChainEffect create()
    {
        // Starts the same effect with a null id.
        return ShaderEffectRunner.runImpactFrameColor(null, inTime, holdTime, outTime, intensity, speed, dark_color, light_color, contrast, useAberration);
    }

    @Override
    public ShaderEffectList effectType()
    {
        return ShaderEffectList.COLORED_IMPACT_FRAME;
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


    /**
     * Adds a MobEffects.f_19611_ instance through m_7292_. Its duration is
     * ShaderSenderHelper.calculateNightVision(inTime, holdTime, outTime), its amplifier is 0, and
     * the ambient, visible and icon flags are all false. Neither create nor the send methods call
     * it, so it only runs when a caller invokes it separately.
     */
    public void applyNightVision(ServerPlayer player)
    {
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19611_,
                ShaderSenderHelper.calculateNightVision(inTime, holdTime, outTime),
                0,
                false,
                false,
                false
        ));
    }
}
