/*
 * Builds a client-side Brigadier command tree under "sl module shader<CTS>" that starts and
 * cancels shader effects from typed arguments. When RegisterClientCommandsEvent fires,
 * registerClient attaches a root "sl" node, gated by a requires check, whose "module" child holds
 * the tree from registerShaderCommands. Under "run", each effect's builder chains its arguments in
 * a fixed order, and its executes lambda reads them back by name and calls a matching triggerCTS
 * method. That method packs the values into a params object and calls sendCTS with the task id.
 * Under "cancel", the typed effect name becomes a ShaderEffectList constant and is handed to
 * ShaderEventListener, with or without a task id. The class keeps no state, so each command runs
 * on its own and always returns 1.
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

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
import lannerix.sl.shaders.system.ShaderEventListener;

import static com.mojang.brigadier.arguments.BoolArgumentType.bool;
import static com.mojang.brigadier.arguments.FloatArgumentType.floatArg;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;

/**
 * OnlyIn(Dist.CLIENT) keeps the class to the client distribution, which matches the client-command
 * event it listens to. Every member is static and private apart from the event handler, so nothing
 * outside reaches the builders directly.
 */
@OnlyIn(Dist.CLIENT)
public class ShaderCTSCommands {

    /**
     * Static handler for RegisterClientCommandsEvent. It only runs if this class is subscribed on
     * the bus that posts that event, and the registration happens elsewhere in the program.
     */
    @SubscribeEvent
    public static void registerCommandEvent(RegisterClientCommandsEvent event) {
        // The event's dispatcher is the client command dispatcher, so every node added below is
        // parsed and executed on the client side.
        registerClient(event.getDispatcher());
    }

    /**
     * Registers exactly one top-level node, "sl". Everything this class provides hangs beneath it,
     * so a second call on the same dispatcher merges into the same "sl" node by Brigadier's
     * child-merging rule instead of adding a rival root.
     */
    private static void registerClient(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root, so it gates every descendant: a source for
        // which m_6761_(2) is false can neither run nor be suggested any "sl" subcommand. Putting
        // the check lower would leave "sl module" visible to such sources.
        dispatcher.register(
                Commands.m_82127_("sl")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("module")
                                .then(registerShaderCommands())
                        )
        );
    }
    /**
     * Returns, without registering, the "shader<CTS>" subtree with two branches. "run" holds one
     * child per effect, and "cancel" stops effects by type or by type plus task id. The caller
     * attaches it under "module".
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerShaderCommands() {
        // The angle brackets are part of the node's name, so users type "shader<CTS>" exactly as
        // written. Each then(...) under "run" adds a distinct effect name, and fourteen builders
        // are attached there, one per effect method below.
        return Commands.m_82127_("shader<CTS>")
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
                                            // The type text is upper-cased with Locale.ROOT so
                                            // that, for example, "radial_blur_in" becomes
                                            // "RADIAL_BLUR_IN" on any system locale, since some
                                            // locales map letters such as i differently. The
                                            // SHADER_LIST suggestions do not restrict what can be
                                            // typed: a string matching no enum constant makes
                                            // valueOf throw IllegalArgumentException instead of
                                            // returning a value.
                                            ShaderEffectList effect = ShaderEffectList.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
                                            // Only this three-argument form reads taskId; the
                                            // two-argument branch below never does.
                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                            // Hands both the effect type and the task id over, so
                                            // this path can target one named run of an effect
                                            // rather than every run of that type.
                                            ShaderEventListener.stopEffectAs(effect, taskId);
                                            // Returns 1 whether or not stopEffectAs found anything
                                            // to stop, because its outcome is not inspected here.
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82129_("type", StringArgumentType.string())
                                .suggests(ShadersCommandsProviders.SHADER_LIST)
                                .executes(ctx -> {
                                    // This second "type" child has the same name as the first
                                    // under "cancel", and Brigadier merges same-named children
                                    // into one node. After merging, "cancel <type>" runs this
                                    // executes and "cancel <type> <taskId>" runs the one above.
                                    // The same valueOf rule and exception apply to unknown names.
                                    ShaderEffectList effect = ShaderEffectList.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
                                    // Without a task id, the whole effect type is passed to
                                    // stopAllTypes.
                                    ShaderEventListener.stopAllTypes(effect);
                                    return 1;
                                })
                        )
                );
    }

    /**
     * Builds "radial_blur_in". Only the final atLook node carries executes, so the command runs
     * only when all eight arguments are given. The bounds reject bad input at parse time: the
     * three times and strength must be at least 0, sample at least 1, and effectArea at least 0. A
     * sample of 0, for example, fails to parse and never reaches the trigger.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurInCommand() {
        return Commands.m_82127_("radial_blur_in")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("strength", floatArg(0))
                                                        .then(Commands.m_82129_("sample", integer(1))
                                                                .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                        .then(Commands.m_82129_("atLook", bool())
                                                                                .executes(ctx -> {
                                                                                    // Each getter name must match its node name exactly,
                                                                                    // including case. "TimeIn" with a capital T is not
                                                                                    // "timeIn", and a name that does not match makes the
                                                                                    // getter throw IllegalArgumentException when the
                                                                                    // command runs.
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float strength = FloatArgumentType.getFloat(ctx, "strength");

                                                                                    int sample = IntegerArgumentType.getInteger(ctx, "sample");
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // Passes the values in command order, with strength
                                                                                    // before sample. The trigger then reorders them for
                                                                                    // the params constructor.
                                                                                    return triggerCTSRadialBlurIn(taskId, timeIn, timeHold, timeOut, strength, sample, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "radial_blur_out" with the same eight arguments, bounds and order as
     * "radial_blur_in". The branch differs only in its name and in the trigger it calls, so any
     * change to one branch's argument list has to be mirrored here by hand.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurOutCommand() {
        return Commands.m_82127_("radial_blur_out")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("strength", floatArg(0))
                                                        .then(Commands.m_82129_("sample", integer(1))
                                                                .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                        .then(Commands.m_82129_("atLook", bool())
                                                                                .executes(ctx -> {
                                                                                    // Reads back the same node names as the
                                                                                    // radial-blur-in branch, case included.
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float strength = FloatArgumentType.getFloat(ctx, "strength");

                                                                                    int sample = IntegerArgumentType.getInteger(ctx, "sample");
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // Routes to triggerCTSRadialBlurOut, which builds
                                                                                    // RadialBlurOutParams with the same positional
                                                                                    // layout as the in-variant.
                                                                                    return triggerCTSRadialBlurOut(taskId, timeIn, timeHold, timeOut, strength, sample, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "noise_overlay". Unlike most effects it takes a single "time" instead of
     * TimeIn/TimeHold/TimeOut. Scale has a floor of 1, not 0, so a scale of 0.5 is rejected at
     * parse time while intensity may be 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseOverlayCommand() {
        return Commands.m_82127_("noise_overlay")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("time", integer(0))
                                        .then(Commands.m_82129_("intensity", floatArg(0))
                                                .then(Commands.m_82129_("scale", floatArg(1))
                                                        .then(Commands.m_82129_("color", RGBArgumentType.rgb())
                                                                .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                        .then(Commands.m_82129_("atLook", bool())
                                                                                .executes(ctx -> {
                                                                                    // All seven arguments are required, because only the
                                                                                    // atLook node executes.
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int time = IntegerArgumentType.getInteger(ctx, "time");

                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");

                                                                                    float scale = FloatArgumentType.getFloat(ctx, "scale");
                                                                                    // The color is whatever RGBArgumentType parsed for
                                                                                    // the "color" node. Its accepted text format is set
                                                                                    // by that argument type, not here.
                                                                                    RGB color = RGBArgumentType.getRGB(ctx, "color");


                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // Passes intensity before scale.
                                                                                    // triggerCTSNoiseOverlay swaps these two when it
                                                                                    // builds the params object.
                                                                                    return triggerCTSNoiseOverlay(taskId, time, intensity, scale, color, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                        )
                );
    }
    /**
     * Builds "color_overlay": three times, intensity, color, effectArea and atLook. The lines
     * below effectArea are indented unevenly, but atLook is still a child of effectArea, so all
     * eight arguments are required in this order.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorOverlayCommand() {
        return Commands.m_82127_("color_overlay")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("intensity", floatArg(0))
                                                                .then(Commands.m_82129_("color", RGBArgumentType.rgb())
                                                                        .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                        .then(Commands.m_82129_("atLook", bool())
                                                                                .executes(ctx -> {
                                                                                    // Reads the three phase times back by their
                                                                                    // capitalised node names.
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");

                                                                                    RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // The trigger receives times in hold-then-out order
                                                                                    // and reorders them for ColorOverlayParams.
                                                                                    return triggerCTSColorOverlay(taskId, timeIn, timeHold, timeOut, intensity, color, effectArea, atLook);
                                                                                })
                                                                        )
                                                                        )
                                                                )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "impact_frame" with two runnable lengths. The atLook node has its own executes for a
     * short form that fills in fixed timings. It then continues to TimeIn, TimeHold, TimeOut,
     * intensity and speed, where the speed node carries the long form's executes. Stopping
     * anywhere between atLook and speed, such as after TimeHold, does not form a complete command.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerImpactFrameCommands() {
        return Commands.m_82127_("impact_frame")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("useAberration", bool())
                                .then(Commands.m_82129_("effectArea", floatArg(0))
                                        .then(Commands.m_82129_("atLook", bool())
                                                .executes(ctx -> {
                                                    // Short form: only the four leading arguments exist
                                                    // in this context, so reading any timing node here
                                                    // would throw.
                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                    // Resolves to the four-argument overload, which
                                                    // supplies the default times, intensity and speed.
                                                    return triggerCTSImpactFrame(taskId, aberration, effectArea, atLook);
                                                })
                                                .then(Commands.m_82129_("TimeIn", integer(0))
                                                        .then(Commands.m_82129_("TimeHold", integer(0))
                                                                .then(Commands.m_82129_("TimeOut", integer(0))
                                                                        .then(Commands.m_82129_("intensity", floatArg(0))
                                                                                .then(Commands.m_82129_("speed", floatArg(0.5f))
                                                                                .executes(ctx -> {
                                                                                    // Long form: every node from taskId to speed is
                                                                                    // present on this path, so all nine values can be
                                                                                    // read.
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                                    // Speed has a floor of 0.5, unlike the other floats
                                                                                    // in this file, so 0.4 is rejected at parse time and
                                                                                    // 0.5 is accepted.
                                                                                    float speed = FloatArgumentType.getFloat(ctx, "speed");

                                                                                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");

                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // Resolves to the nine-argument overload because of
                                                                                    // the int/float leading parameters, not the
                                                                                    // four-argument one.
                                                                                    return triggerCTSImpactFrame(taskId, timeIn, timeHold, timeOut, intensity, speed, aberration,effectArea, atLook);
                                                                                })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "chromatic_aberration": three times, intensity, effectArea and atLook, all required
     * and all bounded below by 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerChromaticAberrationCommand() {
        return Commands.m_82127_("chromatic_aberration")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("intensity", floatArg(0))
                                                        .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                .then(Commands.m_82129_("atLook", bool())
                                                                                .executes(ctx -> {
                                                                                    // Reads the same capitalised time names as the other
                                                                                    // timed effects, so renaming a node means updating
                                                                                    // the getter string here too.
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");

                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // The trigger reorders hold and out when it builds
                                                                                    // ChromaticAberrationParams.
                                                                                    return triggerCTSChromaticAberration(taskId, timeIn, timeHold, timeOut, intensity, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "advanced_chromatic_aberration". It extends the basic variant's chain with a radius
     * argument placed between intensity and effectArea.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerAdvancedChromaticAberrationCommand() {
        return Commands.m_82127_("advanced_chromatic_aberration")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("intensity", floatArg(0))
                                                        .then(Commands.m_82129_("radius", floatArg(0))
                                                                .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                        .then(Commands.m_82129_("atLook", bool())
                                                                                .executes(ctx -> {
                                                                                    // All eight values are present because atLook is the
                                                                                    // only executing node on this path.
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                                    float radius = FloatArgumentType.getFloat(ctx, "radius");

                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // Radius goes through as its own argument right
                                                                                    // after intensity, matching its position in
                                                                                    // AdvancedChromaticAberrationParams.
                                                                                    return triggerCTSAdvancedChromaticAberration(taskId, timeIn, timeHold, timeOut, intensity,radius, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "focus_blur", the longest chain here at ten arguments. Radius, fallOff and maxBlur
     * come in that order after intensity, and all floats have a floor of 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerFocusBlurCommand() {
        return Commands.m_82127_("focus_blur")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("intensity", floatArg(0))
                                                        .then(Commands.m_82129_("radius", floatArg(0))
                                                                .then(Commands.m_82129_("fallOff", floatArg(0))
                                                                        .then(Commands.m_82129_("maxBlur", floatArg(0))
                                                                                .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                                        .then(Commands.m_82129_("atLook", bool())
                                                                                                .executes(ctx -> {
                                                                                                    // Every getter below depends on the full ten-node
                                                                                                    // path, since no shorter node executes.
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
                                                                                                    // Intensity, radius, fallOff and maxBlur keep their
                                                                                                    // relative order all the way into FocusBlurParams.
                                                                                                    // Only hold and out swap places.
                                                                                                    return triggerCTSFocusBlur(taskId, timeIn, timeHold, timeOut, intensity,radius, fallOff, maxBlur, effectArea, atLook);
                                                                                                })
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * The command name is "phase_noise" even though the method says noise distortion, and it ends
     * up building PhaseNoiseParams. Users type the node name, not the method name.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseDistortionCommand() {
        return Commands.m_82127_("phase_noise")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("intensity", floatArg(0))
                                                        .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                .then(Commands.m_82129_("atLook", bool())
                                                                        .executes(ctx -> {
                                                                            // Same six-value timed pattern as
                                                                            // chromatic_aberration, with a different params
                                                                            // class.
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");

                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            // Goes to triggerCTSNoiseDistortion, which builds
                                                                            // PhaseNoiseParams.
                                                                            return triggerCTSNoiseDistortion(taskId, timeIn, timeHold, timeOut, intensity, effectArea, atLook);
                                                                        })
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "bicolor_overlay". Its "Intensity" and "Contrast" nodes are capitalised, unlike
     * "intensity" in most other branches, and the getters below must use the same spelling. Two
     * colors follow in dark-then-light order.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerBiColorCommand() {
        return Commands.m_82127_("bicolor_overlay")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("Intensity", floatArg(0))
                                                        .then(Commands.m_82129_("Contrast", floatArg(0))
                                                                .then(Commands.m_82129_("darkColor", RGBArgumentType.rgb())
                                                                        .then(Commands.m_82129_("lightColor", RGBArgumentType.rgb())
                                                                                .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                                        .then(Commands.m_82129_("atLook", bool())
                                                                                                .executes(ctx -> {
                                                                                                    // The ten values are only available on the full path
                                                                                                    // ending at atLook.
                                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                                                    // "Intensity" must match the capitalised node name
                                                                                                    // here. Writing "intensity" would throw at run time,
                                                                                                    // because no node of that name exists on this path.
                                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                    float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                    RGB rgbDark = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                                                    RGB rgbLight = RGBArgumentType.getRGB(ctx, "lightColor");

                                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                                    // Dark and light colors stay in that order all the
                                                                                                    // way to BiColorOverlayParams, and only the times
                                                                                                    // are reordered.
                                                                                                    return triggerCTSBiColorOverlay(taskId, timeIn, timeHold, timeOut, intensity, contrast, rgbDark, rgbLight, effectArea, atLook);
                                                                                                })
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "crt_filter": LineWidth, DarkFactor and Distortion, all capitalised and bounded below
     * by 0, follow the three times.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerCRTFilterCommand() {
        return Commands.m_82127_("crt_filter")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("LineWidth", floatArg(0))
                                                        .then(Commands.m_82129_("DarkFactor", floatArg(0))
                                                                .then(Commands.m_82129_("Distortion", floatArg(0))
                                                                        .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                                .then(Commands.m_82129_("atLook", bool())
                                                                                        .executes(ctx -> {
                                                                                            // All nine arguments are required in the order they
                                                                                            // are chained above.
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                                            // The three CRT values are read by their capitalised
                                                                                            // names and keep this order into
                                                                                            // CRTScanFilterParams.
                                                                                            float lineWidth = FloatArgumentType.getFloat(ctx, "LineWidth");
                                                                                            float darkFactor = FloatArgumentType.getFloat(ctx, "DarkFactor");
                                                                                            float distortion = FloatArgumentType.getFloat(ctx, "Distortion");

                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                            // Routes to triggerCTSCRTFilter with times in
                                                                                            // in-hold-out order.
                                                                                            return triggerCTSCRTFilter(taskId, timeIn, timeHold, timeOut, lineWidth, darkFactor, distortion, effectArea, atLook);
                                                                                        })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds the command named "glow", not "glow_overlay": times, capitalised Intensity and
     * Threshold, a color, then effectArea and atLook.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerGlowOverlayCommand() {
        return Commands.m_82127_("glow")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("Intensity", floatArg(0))
                                                        .then(Commands.m_82129_("Threshold", floatArg(0))
                                                                .then(Commands.m_82129_("color", RGBArgumentType.rgb())
                                                                        .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                                .then(Commands.m_82129_("atLook", bool())
                                                                                        .executes(ctx -> {
                                                                                            // The nine values are read from the full path, as
                                                                                            // with the other timed effects.
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                                            float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                            // Threshold is read by its capitalised node name,
                                                                                            // and the sharpen branch uses the same "Threshold"
                                                                                            // spelling for its own node.
                                                                                            float threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                                                                                            RGB color = RGBArgumentType.getRGB(ctx, "color");

                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                            // Intensity, threshold and color keep this order
                                                                                            // into GlowParams.
                                                                                            return triggerCTSGlowOverlay(taskId, timeIn, timeHold, timeOut, intensity, threshold, color, effectArea, atLook);
                                                                                        })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "sharpen": Amount, Radius and Threshold follow the times, each with a floor of 0, so
     * 0 is allowed for all three.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerSharpenCommand() {
        return Commands.m_82127_("sharpen")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("TimeIn", integer(0))
                                .then(Commands.m_82129_("TimeHold", integer(0))
                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                .then(Commands.m_82129_("Amount", floatArg(0))
                                                        .then(Commands.m_82129_("Radius", floatArg(0))
                                                                .then(Commands.m_82129_("Threshold", floatArg(0))
                                                                        .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                                .then(Commands.m_82129_("atLook", bool())
                                                                                        .executes(ctx -> {
                                                                                            // Reads back nine values; capitalisation of Amount,
                                                                                            // Radius and Threshold must match the nodes.
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                                            // Amount, radius and threshold keep this order into
                                                                                            // SharpenParams.
                                                                                            float amount = FloatArgumentType.getFloat(ctx, "Amount");
                                                                                            float radius = FloatArgumentType.getFloat(ctx, "Radius");
                                                                                            float threshold = FloatArgumentType.getFloat(ctx, "Threshold");

                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                            // The trigger swaps hold and out for SharpenParams,
                                                                                            // as with most effects here.
                                                                                            return triggerCTSSharpen(taskId, timeIn, timeHold, timeOut, amount, radius, threshold, effectArea, atLook);
                                                                                        })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }
    /**
     * Builds "colored_impact_frame", which like impact_frame has a short form executing at atLook
     * and a long form executing at Speed. Its colors and Contrast come before useAberration, and
     * its Intensity and Speed are capitalised. Speed again has a floor of 0.5.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColoredImpactFrameCommands() {
        return Commands.m_82127_("colored_impact_frame")
                .then(Commands.m_82129_("taskId", StringArgumentType.string())
                        .then(Commands.m_82129_("darkColor", RGBArgumentType.rgb())
                                .then(Commands.m_82129_("lightColor", RGBArgumentType.rgb())
                                        .then(Commands.m_82129_("Contrast", floatArg(0))
                                                .then(Commands.m_82129_("useAberration", bool())
                                                        .then(Commands.m_82129_("effectArea", floatArg(0))
                                                                .then(Commands.m_82129_("atLook", bool())
                                                                        .executes(ctx -> {
                                                                            // Short form: only the seven arguments up to atLook
                                                                            // are on this path.
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");

                                                                            RGB colorDark = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                            RGB colorLight = RGBArgumentType.getRGB(ctx, "lightColor");
                                                                            float contrast = FloatArgumentType.getFloat(ctx, "Contrast");

                                                                            boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            // Resolves to the seven-argument overload, which
                                                                            // supplies default times, intensity and speed.
                                                                            return triggerCTSColoredImpactFrame(taskId, aberration, colorDark, colorLight, contrast, effectArea, atLook);
                                                                        })
                                                                        .then(Commands.m_82129_("TimeIn", integer(0))
                                                                                .then(Commands.m_82129_("TimeHold", integer(0))
                                                                                        .then(Commands.m_82129_("TimeOut", integer(0))
                                                                                                .then(Commands.m_82129_("Intensity", floatArg(0))
                                                                                                        .then(Commands.m_82129_("Speed", floatArg(0.5f))
                                                                                                                .executes(ctx -> {
                                                                                                                    // Long form: all twelve nodes are on this path, and
                                                                                                                    // the colors, Contrast and useAberration are read
                                                                                                                    // again because each executes lambda reads only its
                                                                                                                    // own context.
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
                                                                                                                    // Argument order here is times, colors, contrast,
                                                                                                                    // intensity, speed, aberration. The trigger
                                                                                                                    // rearranges them to match ColoredImpactFrameParams'
                                                                                                                    // own order.
                                                                                                                    return triggerCTSColoredImpactFrame(taskId, timeIn, timeHold, timeOut, colorDark, colorLight, contrast, intensity, speed, aberration, effectArea, atLook);
                                                                                                                })
                                                                                                        )
                                                                                                )
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Takes times in in-hold-out order but hands them to RadialBlurInParams as in, out, hold.
     * Sample also goes before strength, so the constructor's int positions are (in, out, hold,
     * sample). Because these are all ints and floats, the compiler won't flag a reordering, so
     * positions must be checked against the params class.
     */
    private static int triggerCTSRadialBlurIn(String taskId, int shaderInTime,int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample, float shaderEffectArea, boolean shaderAtLook) {
        // The params object is not kept. After sendCTS(taskId) returns, this method holds no
        // reference to it.
        new RadialBlurInParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderSample, shaderStrength, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        // The command result is always 1, whatever sendCTS did.
        return 1;
    }
    /**
     * Same positional layout as the radial-blur-in trigger: times reordered to in, out, hold and
     * sample placed before strength.
     */
    private static int triggerCTSRadialBlurOut(String taskId, int shaderInTime, int  shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample, float shaderEffectArea, boolean shaderAtLook) {
        // Builds RadialBlurOutParams and immediately sends it under taskId.
        new RadialBlurOutParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderSample, shaderStrength, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * NoiseOverlayParams takes scale before intensity, the reverse of this method's parameter
     * order. With intensity 2 and scale 3 typed, the constructor receives (time, 3, 2, ...).
     */
    private static int triggerCTSNoiseOverlay(String taskId, int shaderTime, float shaderIntensity, float shaderScale, RGB colorRGB, float shaderEffectArea, boolean shaderAtLook) {
        // Only one time value is passed, since this effect has no in/hold/out phases in its
        // command.
        new NoiseOverlayParams(shaderTime, shaderScale, shaderIntensity, colorRGB, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * The color overlay uses the common reordering: in, out, hold, then intensity, color, area and
     * atLook.
     */
    private static int triggerCTSColorOverlay(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, RGB colorRGB, float shaderEffectArea, boolean shaderAtLook) {
        // Builds ColorOverlayParams and sends it under taskId.
        new ColorOverlayParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, colorRGB, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * Unlike most effects, ImpactFrameParams receives the times in in-hold-out order, the same
     * order the command and this method use.
     */
    private static int triggerCTSImpactFrame(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderSpeed, boolean useAberration,  float shaderEffectArea, boolean shaderAtLook) {
        // Speed arrives already at least 0.5 from the command's bound. This method adds no further
        // checks.
        new ImpactFrameParams(shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, useAberration, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * Short-form impact frame. The fixed values fill the positions the long overload fills with
     * in, hold and out time, then intensity and speed. So "impact_frame id true 0 false" behaves
     * like the long form with TimeIn 0, TimeHold 8, TimeOut 2, intensity 1.0 and speed 1.0.
     */
    private static int triggerCTSImpactFrame(String taskId,  boolean useAberration, float shaderEffectArea, boolean shaderAtLook) {
        // Only useAberration, effectArea and atLook come from the user in this overload.
        new ImpactFrameParams(0, 8, 2, 1.0f, 1.0f, useAberration, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * Chromatic aberration uses the in, out, hold constructor order with intensity, area and
     * atLook after it.
     */
    private static int triggerCTSChromaticAberration(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderEffectArea, boolean shaderAtLook) {
        // Builds ChromaticAberrationParams and sends it under taskId.
        new ChromaticAberrationParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * Same layout as the basic variant, with radius inserted right after intensity.
     */
    private static int triggerCTSAdvancedChromaticAberration(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float radius, float shaderEffectArea, boolean shaderAtLook) {
        // Builds AdvancedChromaticAberrationParams and sends it under taskId.
        new AdvancedChromaticAberrationParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, radius, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * Four floats, intensity, radius, fallOff and maxBlur, sit side by side, so swapping any two
     * would still compile. Their order here must match FocusBlurParams exactly.
     */
    private static int triggerCTSFocusBlur(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity,float radius, float fallOff, float maxBlur, float shaderEffectArea, boolean shaderAtLook) {
        // Times are reordered to in, out, hold as with most constructors in this file.
        new FocusBlurParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, radius, fallOff, maxBlur, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * Named for noise distortion but builds PhaseNoiseParams, the effect reached by "phase_noise".
     */
    private static int triggerCTSNoiseDistortion(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderEffectArea, boolean shaderAtLook) {
        // Uses the in, out, hold ordering followed by intensity, area and atLook.
        new PhaseNoiseParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * The CRT values go through in lineWidth, darkFactor, distortion order, after the reordered
     * times.
     */
    private static int triggerCTSCRTFilter(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float lineWidth, float darkFactor, float distortion, float shaderEffectArea, boolean shaderAtLook) {
        // Builds CRTScanFilterParams and sends it under taskId.
        new CRTScanFilterParams(shaderInTime, shaderOutTime, shaderHoldTime, lineWidth, darkFactor, distortion, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * The two RGB parameters share a type, so passing light before dark would compile. The
     * constructor takes dark first.
     */
    private static int triggerCTSBiColorOverlay(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderContrast, RGB colorDark, RGB colorLight, float shaderEffectArea, boolean shaderAtLook) {
        // Builds BiColorOverlayParams with times in in, out, hold order.
        new BiColorOverlayParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderContrast, colorDark, colorLight, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * Glow takes intensity, threshold and color after the reordered times.
     */
    private static int triggerCTSGlowOverlay(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderThreshold, RGB color, float shaderEffectArea, boolean shaderAtLook) {
        // Builds GlowParams and sends it under taskId.
        new GlowParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderThreshold,color, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * Sharpen passes amount, radius and threshold in that order after the reordered times.
     */
    private static int triggerCTSSharpen(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderAmount, float shaderRadius, float shaderThreshold, float shaderEffectArea, boolean shaderAtLook) {
        // Builds SharpenParams and sends it under taskId.
        new SharpenParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderAmount, shaderRadius, shaderThreshold, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }

    /**
     * Long-form colored impact frame. Like ImpactFrameParams, its constructor takes times in
     * in-hold-out order, then intensity and speed before the colors, contrast and aberration flag.
     * This differs from this method's own parameter order.
     */
    private static int triggerCTSColoredImpactFrame(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, RGB colorDark, RGB colorLight, float contrast, float shaderIntensity, float shaderSpeed, boolean useAberration, float shaderEffectArea, boolean shaderAtLook) {
        // Intensity and speed move ahead of the colors here. The remaining values keep their
        // relative order.
        new ColoredImpactFrameParams(shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, colorDark, colorLight, contrast,  useAberration, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }
    /**
     * Short-form colored impact frame, mirroring the plain impact frame's defaults. TimeIn 0,
     * TimeHold 8, TimeOut 2, intensity 1.0 and speed 1.0 are filled in, while colors, contrast,
     * aberration, area and atLook come from the command.
     */
    private static int triggerCTSColoredImpactFrame(String taskId,  boolean useAberration,  RGB colorDark, RGB colorLight, float contrast,float shaderEffectArea, boolean shaderAtLook) {
        // The fixed numbers occupy the same five leading positions the long overload fills with
        // in, hold, out, intensity and speed.
        new ColoredImpactFrameParams(0, 8, 2, 1.0f, 1.0f, colorDark, colorLight, contrast,  useAberration, shaderEffectArea, shaderAtLook).sendCTS(taskId);
        return 1;
    }

}
