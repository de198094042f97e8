/*
 * Builds an operator command tree, rooted at /sl module shader<STC>, that starts or stops a screen
 * shader effect on the executing player's client. registerCommandEvent passes the dispatcher to
 * registerServer, which gates the root and attaches the subtree built by registerShaderCommands.
 * That subtree has a run branch, with one register*Command builder per effect, and a cancel
 * branch. Each run leaf reads its typed arguments and forwards them to a matching triggerSTC*
 * method, which packs them into a *Params object and calls sendSTC for the player. Cancel leaves
 * send their packets directly through SLLCore.PACKET_HANDLER, and every leaf returns 1 after
 * sending and 0 when the source has no player.
 */
package lannerix.sl.shaders.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

import lannerix.sl.library.SLLCore;
import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBArgumentType;
import lannerix.sl.shaders.chains.ShaderEffectList;
import lannerix.sl.shaders.data.AdvancedChromaticAberrationParams;
import lannerix.sl.shaders.data.BiColorOverlayParams;
import lannerix.sl.shaders.data.CRTScanFilterParams;
import lannerix.sl.shaders.data.ChromaticAberrationParams;
import lannerix.sl.shaders.data.ColorOverlayParams;
import lannerix.sl.shaders.data.ColoredImpactFrameParams;
import lannerix.sl.shaders.data.FocusBlurParams;
import lannerix.sl.shaders.data.GlowParams;
import lannerix.sl.shaders.data.ImpactFrameParams;
import lannerix.sl.shaders.data.NoiseOverlayParams;
import lannerix.sl.shaders.data.PhaseNoiseParams;
import lannerix.sl.shaders.data.RadialBlurInParams;
import lannerix.sl.shaders.data.RadialBlurOutParams;
import lannerix.sl.shaders.data.SharpenParams;
import lannerix.sl.shaders.network.STCShaderCancelAllTypes;
import lannerix.sl.shaders.network.STCShaderPacketCancel;

/**
 * Holds only static members and no state, so the command tree exists only after
 * registerCommandEvent has run on a dispatcher.
 */
public class ShaderSTCCommands {

    /**
     * Event entry point: it takes the dispatcher carried by the RegisterCommandsEvent and adds
     * this mod's tree to it, so the commands exist only on dispatchers that fire this event.
     */
    @SubscribeEvent
    public static void registerCommandEvent(RegisterCommandsEvent event) {
        // The dispatcher belongs to the event, so the tree is built afresh each time the event
        // fires rather than once per class load.
        registerServer(event.getDispatcher());
    }

    /**
     * Registers the single root literal sl; every shader command sits below it at sl module
     * shader<STC>.
     */
    private static void registerServer(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root, and Brigadier applies it to the whole subtree:
        // a source that fails it can neither see nor run any run or cancel command below.
        dispatcher.register(Commands.m_82127_("sl")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("module")
                        .then(registerShaderCommands())));
    }

    /**
     * Returns the shader<STC> literal with two children: run, which holds one subtree per effect,
     * and cancel, which sends cancel packets by effect type with or without a task id.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerShaderCommands() {
        // The literal text includes the angle brackets, so players must type shader<STC> exactly
        // as written. Adding a new effect means writing a register*Command builder and chaining it
        // under run below.
        return Commands.m_82127_("shader<STC>")
                .then(Commands.m_82127_("run")
                        .then(registerRadialBlurInCommand())
                        .then(registerRadialBlurOutCommand())
                        .then(registerNoiseOverlayCommand())
                        .then(registerColorOverlayCommand())
                        .then(registerImpactFrameCommands())
                        .then(registerChromaticAberrationCommand())
                        .then(registerAdvancedChromaticAberrationCommand())
                        .then(registerFocusBlurCommand())
                        .then(registerNoiseDistortionCommand())
                        .then(registerBiColorCommand())
                        .then(registerCRTFilterCommand())
                        .then(registerGlowOverlayCommand())
                        .then(registerSharpenCommand())
                        .then(registerColoredImpactFrameCommands())
                )
                .then(Commands.m_82127_("cancel")
                        .then(Commands.m_82129_("type", StringArgumentType.string())
                                .suggests(ShadersCommandsProviders.SHADER_LIST)
                                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                                        .executes(ctx -> {
                                            // The typed name is upper-cased with Locale.ROOT
                                            // before the enum lookup, so radial_blur_in becomes
                                            // RADIAL_BLUR_IN in every default locale. A name with
                                            // no matching ShaderEffectList constant makes valueOf
                                            // throw IllegalArgumentException, and no packet is
                                            // sent.
                                            ShaderEffectList effect = ShaderEffectList.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
                                            // taskId uses StringArgumentType.string(), so it is a
                                            // single unquoted word or a quoted string, and it is
                                            // forwarded without checks.
                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                            // The packet goes only to the player who runs the
                                            // command, so there is no target selector; a source
                                            // without a player gets null here.
                                            ServerPlayer player = ctx.getSource().m_230896_();
                                            // Returning 0 tells Brigadier that nothing was done.
                                            // The check runs after parsing, so bad arguments still
                                            // fail before this point.
                                            if (player == null) return 0;
                                            // PacketDistributor.PLAYER delivers the cancel packet
                                            // to this one player's connection. The packet carries
                                            // both the task id and the effect type, so only the
                                            // task with that id under that effect is addressed.
                                            SLLCore.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new STCShaderPacketCancel(taskId, effect));
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82129_("type", StringArgumentType.string())
                                .suggests(ShadersCommandsProviders.SHADER_LIST)
                                .executes(ctx -> {
                                    // This second branch reuses the argument name type, so
                                    // Brigadier merges it into the node above: cancel <type> alone
                                    // runs this executor, and cancel <type> <taskId> runs the one
                                    // above. Both run the same enum lookup and throw on an unknown
                                    // name.
                                    ShaderEffectList effect = ShaderEffectList.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
                                    ServerPlayer player = ctx.getSource().m_230896_();
                                    if (player == null) return 0;
                                    // STCShaderCancelAllTypes carries only the effect, so every
                                    // running task of that effect type is addressed at once.
                                    SLLCore.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new STCShaderCancelAllTypes(effect));
                                    return 1;
                                })
                        )
                );
    }

    /**
     * Syntax: run radial_blur_in <taskId> <TimeIn> <TimeHold> <TimeOut> <strength> <sample>
     * <effectArea> <atLook>, and only the full chain executes. Brigadier rejects out-of-range
     * values at parse time: times and strength must be at least 0 and sample at least 1. For
     * example, run radial_blur_in hit 5 20 10 0.8 16 1.5 true parses to timeIn 5, hold 20, out 10,
     * strength 0.8, 16 samples, area 1.5, atLook true.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurInCommand() {
        return Commands.m_82127_("radial_blur_in")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("strength", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("sample", IntegerArgumentType.integer(1))
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                        .executes(ctx -> {
                            // Each getter looks up the argument by its registered name, so these
                            // strings must match the names in the chain above exactly, including
                            // the capitals in TimeIn, TimeHold and TimeOut.
                            String taskId = StringArgumentType.getString(ctx, "taskId");
                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                            float strength = FloatArgumentType.getFloat(ctx, "strength");
                            int sample = IntegerArgumentType.getInteger(ctx, "sample");
                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                            // The trigger's 0 or 1 becomes the command's result, so a console run
                            // yields 0 without an error message.
                            return triggerSTCRadialBlurIn(ctx.getSource(), taskId, timeIn, timeHold, timeOut, strength, sample, effectArea, atLook);
                        })
                ))))))));
    }

    /**
     * Same argument chain and bounds as radial_blur_in, so sample must still be at least 1. The
     * only difference is that the leaf forwards to triggerSTCRadialBlurOut, which builds
     * RadialBlurOutParams.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurOutCommand() {
        return Commands.m_82127_("radial_blur_out")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("strength", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("sample", IntegerArgumentType.integer(1))
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                        .executes(ctx -> {
                            String taskId = StringArgumentType.getString(ctx, "taskId");
                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                            float strength = FloatArgumentType.getFloat(ctx, "strength");
                            int sample = IntegerArgumentType.getInteger(ctx, "sample");
                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                            // Arguments are passed in the trigger's parameter order (in, hold,
                            // out, strength, sample), not in the Params constructor's order; the
                            // trigger does that reordering.
                            return triggerSTCRadialBlurOut(ctx.getSource(), taskId, timeIn, timeHold, timeOut, strength, sample, effectArea, atLook);
                        })
                ))))))));
    }

    /**
     * Syntax: run noise_overlay <taskId> <time> <intensity> <scale> <color> <effectArea> <atLook>.
     * Unlike the other effects it has a single duration instead of in, hold and out phases, and
     * scale must be at least 1 while time and intensity must be at least 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseOverlayCommand() {
        return Commands.m_82127_("noise_overlay")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("time", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("scale", FloatArgumentType.floatArg(1))
                .then(Commands.m_82129_("color", RGBArgumentType.rgb())
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                        .executes(ctx -> {
                            String taskId = StringArgumentType.getString(ctx, "taskId");
                            int time = IntegerArgumentType.getInteger(ctx, "time");
                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                            float scale = FloatArgumentType.getFloat(ctx, "scale");
                            // color is parsed by RGBArgumentType, so its accepted text form and
                            // any range checks come from that argument type, not from this class.
                            RGB color = RGBArgumentType.getRGB(ctx, "color");
                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                            // intensity comes before scale here, matching triggerSTCNoiseOverlay's
                            // parameter list.
                            return triggerSTCNoiseOverlay(ctx.getSource(), taskId, time, intensity, scale, color, effectArea, atLook);
                        })
                )))))));
    }

    /**
     * Syntax: run color_overlay <taskId> <TimeIn> <TimeHold> <TimeOut> <intensity> <color>
     * <effectArea> <atLook>, with every time and intensity at least 0. For example, run
     * color_overlay flash 0 10 5 0.6 <rgb> 2 false fades in over 0, holds 10 and fades out over 5.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorOverlayCommand() {
        return Commands.m_82127_("color_overlay")
        .then(Commands.m_82129_("taskId", StringArgumentType.string())
        .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
        .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
        .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
        .then(Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
        .then(Commands.m_82129_("color", RGBArgumentType.rgb())
        .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
        .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                .executes(ctx -> {
                    String taskId = StringArgumentType.getString(ctx, "taskId");
                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                    RGB color = RGBArgumentType.getRGB(ctx, "color");
                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                    // A single RGB value is forwarded; the bicolor overlay below takes two.
                    return triggerSTCColorOverlay(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, color, effectArea, atLook);
                })
        ))))))));
    }

    /**
     * Two executable forms share the prefix impact_frame <taskId> <useAberration> <effectArea>
     * <atLook>. Stopping after atLook runs the short form with fixed timing; appending <TimeIn>
     * <TimeHold> <TimeOut> <intensity> <speed> runs the full form. Stopping partway through that
     * tail has no executor and is rejected as incomplete.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerImpactFrameCommands() {
        return Commands.m_82127_("impact_frame")
        .then(Commands.m_82129_("taskId", StringArgumentType.string())
        .then(Commands.m_82129_("useAberration", BoolArgumentType.bool())
        .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
        .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                .executes(ctx -> {
                    String taskId = StringArgumentType.getString(ctx, "taskId");
                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                    // Short-form leaf: it reads only the four prefix arguments and calls the
                    // five-argument triggerSTCImpactFrame overload, which supplies the rest.
                    return triggerSTCImpactFrame(ctx.getSource(), taskId, aberration, effectArea, atLook);
                })
        .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
        .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
        .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
        .then(Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
        .then(Commands.m_82129_("speed", FloatArgumentType.floatArg(0.5f))
                .executes(ctx -> {
                    // Full-form leaf: it rereads the shared prefix arguments, because both leaves
                    // parse the same nodes and each needs its own values from the context.
                    String taskId = StringArgumentType.getString(ctx, "taskId");
                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                    float speed = FloatArgumentType.getFloat(ctx, "speed");
                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                    // Calls the ten-argument overload; Java picks the overload from the argument
                    // list, so order and count must match triggerSTCImpactFrame exactly.
                    return triggerSTCImpactFrame(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, speed, aberration, effectArea, atLook);
                })
        )))))))));
    }

    /**
     * Syntax: run chromatic_aberration <taskId> <TimeIn> <TimeHold> <TimeOut> <intensity>
     * <effectArea> <atLook>, with every number at least 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerChromaticAberrationCommand() {
        return Commands.m_82127_("chromatic_aberration")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                        .executes(ctx -> {
                            String taskId = StringArgumentType.getString(ctx, "taskId");
                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                            // Has no radius argument; the advanced variant below adds one.
                            return triggerSTCChromaticAberration(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, effectArea, atLook);
                        })
                )))))));
    }

    /**
     * Same chain as chromatic_aberration with a radius argument, at least 0, inserted between
     * intensity and effectArea. For example, run advanced_chromatic_aberration ca 3 12 6 0.5 0.3 1
     * true gives radius 0.3.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerAdvancedChromaticAberrationCommand() {
        return Commands.m_82127_("advanced_chromatic_aberration")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("radius", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                        .executes(ctx -> {
                            String taskId = StringArgumentType.getString(ctx, "taskId");
                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                            float radius = FloatArgumentType.getFloat(ctx, "radius");
                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                            // Forwards radius right after intensity, in the order
                            // triggerSTCAdvancedChromaticAberration declares.
                            return triggerSTCAdvancedChromaticAberration(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, radius, effectArea, atLook);
                        })
                ))))))));
    }

    /**
     * The longest run chain: <taskId> <TimeIn> <TimeHold> <TimeOut> <intensity> <radius> <fallOff>
     * <maxBlur> <effectArea> <atLook>. Every number has a minimum of 0 and no maximum.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerFocusBlurCommand() {
        return Commands.m_82127_("focus_blur")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("radius", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("fallOff", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("maxBlur", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                        .executes(ctx -> {
                            String taskId = StringArgumentType.getString(ctx, "taskId");
                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                            float radius = FloatArgumentType.getFloat(ctx, "radius");
                            float fallOff = FloatArgumentType.getFloat(ctx, "fallOff");
                            float maxBlur = FloatArgumentType.getFloat(ctx, "maxBlur");
                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                            // Eleven values are passed positionally; a mistake in order between
                            // the three radius-like floats would still compile, since all are
                            // float.
                            return triggerSTCFocusBlur(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, radius, fallOff, maxBlur, effectArea, atLook);
                        })
                ))))))))));
    }

    /**
     * The literal is phase_noise, and the leaf builds PhaseNoiseParams, though the builder's name
     * says noise distortion. Syntax follows chromatic_aberration: timing, intensity, effectArea
     * and atLook.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseDistortionCommand() {
        return Commands.m_82127_("phase_noise")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                        .executes(ctx -> {
                            String taskId = StringArgumentType.getString(ctx, "taskId");
                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                            // Same parameter shape as the chromatic aberration leaf: three ints,
                            // intensity, area and the look flag.
                            return triggerSTCNoiseDistortion(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, effectArea, atLook);
                        })
                )))))));
    }

    /**
     * Syntax: run bicolor_overlay <taskId> <TimeIn> <TimeHold> <TimeOut> <Intensity> <Contrast>
     * <darkColor> <lightColor> <effectArea> <atLook>. Intensity and Contrast are capitalised here,
     * so the getters below must use those exact names.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerBiColorCommand() {
        return Commands.m_82127_("bicolor_overlay")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("Intensity", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("Contrast", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("darkColor", RGBArgumentType.rgb())
                .then(Commands.m_82129_("lightColor", RGBArgumentType.rgb())
                        .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                        .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                        .executes(ctx -> {
                                String taskId = StringArgumentType.getString(ctx, "taskId");
                                int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                // Dark comes before light both on the command line and in the
                                // trigger call; swapping them would still compile because both are
                                // RGB.
                                RGB rgbDark = RGBArgumentType.getRGB(ctx, "darkColor");
                                RGB rgbLight = RGBArgumentType.getRGB(ctx, "lightColor");
                                float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                return triggerSTCBiColorOverlay(ctx.getSource(), taskId, timeIn, timeHold, timeOut,intensity,contrast, rgbDark, rgbLight, effectArea, atLook);
                        })
                        ))))))))));
    }

    /**
     * Syntax: run crt_filter <taskId> <TimeIn> <TimeHold> <TimeOut> <LineWidth> <DarkFactor>
     * <Distortion> <effectArea> <atLook>, with each number at least 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerCRTFilterCommand() {
        return Commands.m_82127_("crt_filter")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("LineWidth", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("DarkFactor", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("Distortion", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                .executes(ctx -> {
                    String taskId = StringArgumentType.getString(ctx, "taskId");
                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                    float lineWidth = FloatArgumentType.getFloat(ctx, "LineWidth");
                    float darkFactor = FloatArgumentType.getFloat(ctx, "DarkFactor");
                    float distortion = FloatArgumentType.getFloat(ctx, "Distortion");
                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                    // The three effect-specific floats keep their command order: line width, dark
                    // factor, distortion.
                    return triggerSTCCRTFilter(ctx.getSource(), taskId, timeIn, timeHold, timeOut, lineWidth, darkFactor, distortion, effectArea, atLook);
                })
                )))))))));
    }

    /**
     * The literal is glow. Syntax: <taskId> <TimeIn> <TimeHold> <TimeOut> <Intensity> <Threshold>
     * <color> <effectArea> <atLook>; Threshold has no upper bound here, so any range limit must
     * come from GlowParams or the client.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerGlowOverlayCommand() {
        return Commands.m_82127_("glow")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("Intensity", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("Threshold", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("color", RGBArgumentType.rgb())
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                .executes(ctx -> {
                    String taskId = StringArgumentType.getString(ctx, "taskId");
                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                    float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                    float threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                    RGB color = RGBArgumentType.getRGB(ctx, "color");
                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                    // Forwards a single tint colour after the threshold, matching
                    // triggerSTCGlowOverlay's parameters.
                    return triggerSTCGlowOverlay(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, threshold, color, effectArea, atLook);
                })
                )))))))));
    }

    /**
     * Syntax: run sharpen <taskId> <TimeIn> <TimeHold> <TimeOut> <Amount> <Radius> <Threshold>
     * <effectArea> <atLook>, with each number at least 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerSharpenCommand() {
        return Commands.m_82127_("sharpen")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("Amount", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("Radius", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("Threshold", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                .executes(ctx -> {
                    String taskId = StringArgumentType.getString(ctx, "taskId");
                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                    float amount = FloatArgumentType.getFloat(ctx, "Amount");
                    float radius = FloatArgumentType.getFloat(ctx, "Radius");
                    float threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                    // Amount, radius and threshold are passed in command order to
                    // triggerSTCSharpen.
                    return triggerSTCSharpen(ctx.getSource(), taskId, timeIn, timeHold, timeOut, amount, radius, threshold, effectArea, atLook);
                })
                )))))))));
    }

    /**
     * Same two-form layout as impact_frame, with a longer prefix: <taskId> <darkColor>
     * <lightColor> <Contrast> <useAberration> <effectArea> <atLook>. Optional timing follows:
     * <TimeIn> <TimeHold> <TimeOut> <Intensity> <Speed>, where Speed is at least 0.5.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColoredImpactFrameCommands() {
        return Commands.m_82127_("colored_impact_frame")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                .then(Commands.m_82129_("darkColor", RGBArgumentType.rgb())
                .then(Commands.m_82129_("lightColor", RGBArgumentType.rgb())
                .then(Commands.m_82129_("Contrast", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("useAberration", BoolArgumentType.bool())
                        .then(Commands.m_82129_("effectArea", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("atLook", BoolArgumentType.bool())
                        .executes(ctx -> {
                    String taskId = StringArgumentType.getString(ctx, "taskId");
                    RGB colorDark = RGBArgumentType.getRGB(ctx, "darkColor");
                    RGB colorLight = RGBArgumentType.getRGB(ctx, "lightColor");
                    float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                    // Short-form leaf: the eight-argument overload supplies fixed timing, and
                    // useAberration is passed before the colours in that overload's order.
                    return triggerSTCColoredImpactFrame(ctx.getSource(), taskId, aberration, colorDark, colorLight, contrast, effectArea, atLook);
                })
                .then(Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("Intensity", FloatArgumentType.floatArg(0))
                .then(Commands.m_82129_("Speed", FloatArgumentType.floatArg(0.5f))
                .executes(ctx -> {
                        // Full-form leaf: it reads both the timing tail and the shared prefix,
                        // because the timing nodes are children of atLook.
                        String taskId = StringArgumentType.getString(ctx, "taskId");
                        int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                        int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                        int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                        float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                        float speed = FloatArgumentType.getFloat(ctx, "Speed");
                        RGB colorDark = RGBArgumentType.getRGB(ctx, "darkColor");
                        RGB colorLight = RGBArgumentType.getRGB(ctx, "lightColor");
                        float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                        boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                        float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                        boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                        // The thirteen-argument overload takes timing first, then colours,
                        // contrast, intensity and speed; this order differs from the short form's,
                        // so each call must follow its own overload.
                        return triggerSTCColoredImpactFrame(ctx.getSource(), taskId, timeIn, timeHold, timeOut, colorDark, colorLight, contrast, intensity, speed, aberration, effectArea, atLook);
                })
                ))))))))))));
    }

    /**
     * Each trigger follows the same pattern: it builds the params, resolves the source's player,
     * returns 0 if there is none, and otherwise calls sendSTC with the task id and returns 1. The
     * params object is built before the player check, so a source with no player still constructs
     * it and then drops it.
     */
    private static int triggerSTCRadialBlurIn(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample, float shaderEffectArea, boolean shaderAtLook) {
        RadialBlurInParams rawParams = new RadialBlurInParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderSample, shaderStrength, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        // The task id travels with the params, so a later cancel <type> <taskId> can address this
        // run by the same id.
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Mirrors triggerSTCRadialBlurIn but builds RadialBlurOutParams.
     */
    private static int triggerSTCRadialBlurOut(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample, float shaderEffectArea, boolean shaderAtLook) {
        RadialBlurOutParams rawParams = new RadialBlurOutParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderSample, shaderStrength, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Builds NoiseOverlayParams from one duration, scale, intensity and colour; there are no
     * separate in, hold and out times for this effect.
     */
    private static int triggerSTCNoiseOverlay(CommandSourceStack source, String taskId, int shaderTime, float shaderIntensity, float shaderScale, RGB colorRGB, float shaderEffectArea, boolean shaderAtLook) {
        NoiseOverlayParams rawParams = new NoiseOverlayParams(shaderTime, shaderScale, shaderIntensity, colorRGB, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Builds ColorOverlayParams from three timing values, intensity, one colour, area and the look
     * flag, then sends it to the source's player.
     */
    private static int triggerSTCColorOverlay(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, RGB colorRGB, float shaderEffectArea, boolean shaderAtLook) {
        ColorOverlayParams rawParams = new ColorOverlayParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, colorRGB, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Full impact-frame overload: it passes timing in, hold, out order with caller-chosen
     * intensity and speed, where speed was already checked to be at least 0.5 at parse time.
     */
    private static int triggerSTCImpactFrame(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderSpeed, boolean useAberration, float shaderEffectArea, boolean shaderAtLook) {
        ImpactFrameParams rawParams = new ImpactFrameParams(shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity,  shaderSpeed, useAberration, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    // Short form: fixed timing (0 in, 8 hold, 2 out) with full intensity and speed
    private static int triggerSTCImpactFrame(CommandSourceStack source, String taskId, boolean useAberration, float shaderEffectArea, boolean shaderAtLook) {
        // With no player, this fixed-value params object is discarded and 0 is returned, the same
        // as in the long form.
        ImpactFrameParams rawParams = new ImpactFrameParams(0, 8, 2, 1.0f,  1.0f, useAberration, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Builds ChromaticAberrationParams from timing, intensity, area and the look flag, then sends
     * it.
     */
    private static int triggerSTCChromaticAberration(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderEffectArea, boolean shaderAtLook) {
        ChromaticAberrationParams rawParams = new ChromaticAberrationParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Like triggerSTCChromaticAberration, with an extra radius forwarded into
     * AdvancedChromaticAberrationParams.
     */
    private static int triggerSTCAdvancedChromaticAberration(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float radius, float shaderEffectArea, boolean shaderAtLook) {
        AdvancedChromaticAberrationParams rawParams = new AdvancedChromaticAberrationParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, radius, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Builds FocusBlurParams from timing plus intensity, radius, fallOff and maxBlur. None of
     * these are checked against each other here, so maxBlur below intensity is passed through
     * unchanged.
     */
    private static int triggerSTCFocusBlur(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float radius, float fallOff, float maxBlur, float shaderEffectArea, boolean shaderAtLook) {
        FocusBlurParams rawParams = new FocusBlurParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, radius, fallOff ,maxBlur, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Backs the phase_noise command: it builds PhaseNoiseParams from timing, intensity, area and
     * the look flag.
     */
    private static int triggerSTCNoiseDistortion(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderEffectArea, boolean shaderAtLook) {
        PhaseNoiseParams rawParams = new PhaseNoiseParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Builds CRTScanFilterParams from timing plus line width, dark factor and distortion, then
     * sends it to the player.
     */
    private static int triggerSTCCRTFilter(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float lineWidth, float darkFactor, float distortion, float shaderEffectArea, boolean shaderAtLook) {
        CRTScanFilterParams rawParams = new CRTScanFilterParams(shaderInTime, shaderOutTime, shaderHoldTime, lineWidth, darkFactor, distortion, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Builds BiColorOverlayParams with intensity, contrast and the dark and light colours in that
     * order after the timing values.
     */
    private static int triggerSTCBiColorOverlay(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderContrast,
                                         RGB colorDark, RGB colorLight, float shaderEffectArea, boolean shaderAtLook) {
        BiColorOverlayParams rawParams = new BiColorOverlayParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderContrast, colorDark, colorLight, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Builds GlowParams from timing, intensity, threshold, one colour, area and the look flag.
     */
    private static int triggerSTCGlowOverlay(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderThreshold,
                                             RGB color, float shaderEffectArea, boolean shaderAtLook) {
        GlowParams rawParams = new GlowParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderThreshold, color, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Builds SharpenParams from timing plus amount, radius and threshold, then sends it to the
     * source's player.
     */
    private static int triggerSTCSharpen(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderAmount, float shaderRadius,
                                             float shaderThreshold, float shaderEffectArea, boolean shaderAtLook) {
        SharpenParams rawParams = new SharpenParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderAmount, shaderRadius, shaderThreshold, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    /**
     * Full colored impact-frame overload: it takes timing, colours, contrast, intensity, speed and
     * the aberration flag, and ColoredImpactFrameParams receives intensity and speed before the
     * colours.
     */
    private static int triggerSTCColoredImpactFrame(CommandSourceStack source, String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, RGB colorDark, RGB colorLight,
                                                    float contrast, float shaderIntensity, float shaderSpeed, boolean useAberration, float shaderEffectArea, boolean shaderAtLook) {
        ColoredImpactFrameParams rawParams = new ColoredImpactFrameParams(shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, colorDark, colorLight, contrast, useAberration, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }

    // Short form: fixed timing (0 in, 8 hold, 2 out) with full intensity and speed
    private static int triggerSTCColoredImpactFrame(CommandSourceStack source, String taskId, boolean useAberration, RGB colorDark, RGB colorLight, float contrast, float shaderEffectArea, boolean shaderAtLook) {
        // Short form: the same fixed values as the plain impact frame, so both frame commands
        // behave alike when the timing tail is omitted.
        ColoredImpactFrameParams rawParams = new ColoredImpactFrameParams(0, 8, 2, 1.0f, 1.0f, colorDark, colorLight, contrast, useAberration, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.m_230896_();
        if (serverPlayer == null) return 0;
        // Reached only when a player exists; 1 is then the command's result.
        rawParams.sendSTC(serverPlayer, taskId);
        return 1;
    }
}
