/*
 * Common contract for the shader parameter types. Each one supplies its effect tag, a way to start
 * the effect locally and two packet wrappers. The default methods decide whether a client packet
 * is worth sending and route packets through SLLCore.PACKET_HANDLER.
 */
package lannerix.sl.shaders.data;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lannerix.sl.library.SLLCore;
import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;

/**
 * Because the interface is sealed, only the listed types may implement it, so a new effect type
 * needs an entry in this clause.
 */
public sealed interface IShaderParameters permits ColorOverlayParams, AdvancedChromaticAberrationParams,
        BiColorOverlayParams, CRTScanFilterParams, ChromaticAberrationParams,
        ColoredImpactFrameParams, FocusBlurParams, GlowParams,
        NoiseOverlayParams, PhaseNoiseParams, RadialBlurInParams,
        RadialBlurOutParams, SharpenParams, ImpactFrameParams
{
    ShaderEffectList effectType();

    IChainEffect create(@Nullable String id);

    @OpaqueMethod
    IChainEffect create();

    STCShaderPacket toSTCPacket(String id);

    CTSShaderPacket toCTSPacket(String id);

    /**
     * These are fallbacks for implementations without these components; the records shown override
     * both through their component accessors.
     */
    default float effect_area()
    {
        return 0.0f;
    }

    default boolean at_look()
    {
        return false;
    }

    /**
     * Example: an area of 0.0f with at_look false gives true, while an area of 3.0f or at_look
     * true gives false.
     */
    default boolean isInvalidPacket()
    {
        return effect_area() <= 0.0f && !at_look();
    }

    /**
     * Sends to this one player with no validity check, so records that carry 0.0f and false still
     * go out.
     */
    default void sendSTC(@NotNull ServerPlayer player, String id)
    {
        SLLCore.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player),
                toSTCPacket(id));
    }

    default void sendCTS(@NotNull String id)
    {
        if (isInvalidPacket()) return;

        SLLCore.PACKET_HANDLER.sendToServer(toCTSPacket(id));
    }
}
