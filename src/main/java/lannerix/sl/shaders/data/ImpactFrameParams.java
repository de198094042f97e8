/*
 * Holds the settings for a plain impact-frame effect: three timings, intensity, speed and an
 * aberration toggle. These are encoded in a short server-to-client layout and in a longer
 * client-to-server layout with effect_area and at_look appended. create starts the effect through
 * ShaderEffectRunner.runImpactFrame, and the packet methods attach the IMPACT_FRAME tag.
 * applyNightVision gives a server player a status effect timed from the same three values.
 */
package lannerix.sl.shaders.data;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.helper.ShaderSenderHelper;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.sender.ShaderEffectRunner;

public record ImpactFrameParams(int inTime, int holdTime, int outTime, float intensity, float speed, boolean useAberration, float effect_area, boolean at_look) implements IShaderParameters
{

    /**
     * Sets effect_area to 0.0f and at_look to false, which isInvalidPacket() reports as invalid,
     * so sendCTS will not send these records.
     */
    public ImpactFrameParams(int inTime, int holdTime, int outTime, float intensity, float speed, boolean useAberration)
    {
        this(inTime, holdTime, outTime, intensity, speed, useAberration, 0.0f, false);
    }

    /**
     * useAberration is the last field written. The decoder reads it as a boolean and then supplies
     * 0.0f and false for the two fields this layout omits.
     */
    public static final CodecPacket<ImpactFrameParams> STC_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.inTime());
                buf.m_130130_(params.holdTime());
                buf.m_130130_(params.outTime());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.speed());
                buf.writeBoolean(params.useAberration());
            },
            buf -> new ImpactFrameParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean(),
                    0.0f,
                    false)
    );
    /**
     * Adds effect_area and then at_look after useAberration; both codecs write the timings as
     * inTime, holdTime, outTime.
     */
    public static final CodecPacket<ImpactFrameParams> CTS_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.inTime());
                buf.m_130130_(params.holdTime());
                buf.m_130130_(params.outTime());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.speed());
                buf.writeBoolean(params.useAberration());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new ImpactFrameParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean(),
                    buf.readFloat(),
                    buf.readBoolean())
    );

    @Override
    public IChainEffect create(String id)
    {
        // The record order already matches the in, hold, out order used in this call, so the
        // fields pass straight through.
        return ShaderEffectRunner.runImpactFrame(id, inTime, holdTime, outTime, intensity, speed, useAberration);
    }

    @Override
    public IChainEffect create()
    {
        // Null id variant of the call above.
        return ShaderEffectRunner.runImpactFrame(null, inTime, holdTime, outTime, intensity, speed, useAberration);
    }

    @Override
    public ShaderEffectList effectType()
    {
        return ShaderEffectList.IMPACT_FRAME;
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
     * Adds a MobEffects.f_19611_ instance through m_7292_, lasting
     * ShaderSenderHelper.calculateNightVision(inTime, holdTime, outTime), at amplifier 0 with the
     * ambient, visible and icon flags off. Nothing else in this record calls it.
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
