/*
 * Carries the timings and intensity of a phase noise effect and serialises them in two layouts.
 * One is for server-to-client use, and one is for client-to-server use that also holds effect_area
 * and at_look. create starts the effect through ShaderEffectRunner.runPhaseNoise, and the packet
 * methods pair the record with the PHASE_NOISE tag.
 */
package lannerix.sl.shaders.data;

import lannerix.sl.library.util.data.codec.CodecPacket;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.sender.ShaderEffectRunner;

public record PhaseNoiseParams(int time_in, int time_out, int time_hold, float intensity, float effect_area, boolean at_look) implements IShaderParameters
{

    /**
     * Defaults effect_area to 0.0f and at_look to false, which sendCTS treats as invalid and
     * skips.
     */
    public PhaseNoiseParams(int time_in, int time_out, int time_hold, float intensity)
    {
        this(time_in, time_out, time_hold, intensity, 0.0f, false);
    }


    /**
     * The wire order is time_in, time_out, time_hold, matching the record components, then
     * intensity; the decoder fills the last two fields with 0.0f and false.
     */
    public static final CodecPacket<PhaseNoiseParams> STC_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.writeFloat(params.intensity());
            },
            buf -> new PhaseNoiseParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    0.0f,
                    false)
    );

    /**
     * Appends effect_area and at_look after intensity.
     */
    public static final CodecPacket<PhaseNoiseParams> CTS_CODEC = CodecPacket.of(
            (buf, params) -> {
                buf.m_130130_(params.time_in());
                buf.m_130130_(params.time_out());
                buf.m_130130_(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new PhaseNoiseParams(
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean())
    );

    @Override
    public IChainEffect create(String id)
    {
        // Swaps the last two timings for the runner, which is given time_in, time_hold, time_out.
        return ShaderEffectRunner.runPhaseNoise(id, time_in, time_hold, time_out, intensity);
    }

    @Override
    public IChainEffect create()
    {
        // Null id form of the same call.
        return ShaderEffectRunner.runPhaseNoise(null, time_in, time_hold, time_out, intensity);
    }

    @Override
    public ShaderEffectList effectType()
    {
        return ShaderEffectList.PHASE_NOISE;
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
