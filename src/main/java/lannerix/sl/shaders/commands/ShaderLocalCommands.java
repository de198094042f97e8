/*
 * Builds a client-side Brigadier command tree under sl module shader<Local> that starts or stops
 * effects on the local client through ShaderEffectRunner and ShaderEventListener. When the client
 * command event fires, registerClient attaches a run branch holding one literal per effect and a
 * cancel branch that takes an effect name. Each register method nests its arguments in a fixed
 * order, so they must be typed in that order. Its executes lambda reads them back by name and
 * hands them to a matching trigger method, which forwards them to ShaderEffectRunner with null as
 * the first argument and reports success. The class keeps no state of its own; every value travels
 * from the parsed command straight into the runner call.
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
import lannerix.sl.shaders.sender.ShaderEffectRunner;
import lannerix.sl.shaders.system.ShaderEventListener;

/**
 * Marked client-only because it subscribes to RegisterClientCommandsEvent and only builds client
 * commands, so it must never be loaded on a dedicated server.
 */
@OnlyIn(Dist.CLIENT)
public class ShaderLocalCommands {
    /**
     * Static subscriber, so the event bus must be given this class itself (not an instance) for
     * the handler to be found; it runs once for each firing of the client command registration
     * event.
     */
    @SubscribeEvent
    public static void registerCommandEvent(RegisterClientCommandsEvent event) {
        // The dispatcher from this event holds commands run locally on the client, so effects
        // started here never involve the server.
        registerClient(event.getDispatcher());
    }

    /**
     * Registers a single root literal; every effect command lives beneath it, so the requires
     * check below guards the whole tree at once.
     */
    private static void registerClient(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // The requires predicate calls m_6761_ with 2 on the command source; when it returns false
        // Brigadier hides and refuses every node below sl, including suggestions.
        dispatcher.register(Commands.m_82127_("sl")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("module")
                .then(registerShaderCommands()))
        );
    }

    /**
     * Returns the builder unbuilt so registerClient can nest it under the module literal;
     * Brigadier builds the child when it is passed to then.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerShaderCommands() {
        // The literal text includes angle brackets exactly as written, so users must type
        // shader<Local> verbatim for the path to match.
        return Commands.m_82127_("shader<Local>")
                .then(
                        Commands.m_82127_("run")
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
                .then(
                        Commands.m_82127_("cancel")
                                .then(
                                        Commands.m_82129_("type", StringArgumentType.string())
                                                .suggests(ShadersCommandsProviders.SHADER_LIST)
                                                .executes(ctx ->
                                                {
                                                    // The string argument accepts one unquoted word or a
                                                    // quoted string; the suggestions come from
                                                    // ShadersCommandsProviders.SHADER_LIST, but anything
                                                    // typed is still passed on.
                                                    String effect = StringArgumentType.getString(ctx, "type");
                                                    // Uppercasing with Locale.ROOT keeps the conversion
                                                    // independent of the default locale, so a name such
                                                    // as radial_blur_in becomes RADIAL_BLUR_IN on every
                                                    // system; a name that matches no constant makes
                                                    // valueOf throw, and the command reports an error
                                                    // instead of stopping anything.
                                                    ShaderEventListener.stopAllTypes(ShaderEffectList.valueOf(effect.toUpperCase(Locale.ROOT)));
                                                    // Brigadier treats the returned int as the result
                                                    // count; 1 marks one successful execution, the same
                                                    // value every trigger method returns.
                                                    return 1;
                                                })
                                )
                );
    }

    /**
     * Only the sample node carries executes, so all five arguments are required; stopping after
     * any earlier one gives an incomplete-command error. The integer(0) bounds reject negative
     * times at parse time, floatArg(0) rejects negative strength, and integer(1) makes sample at
     * least 1.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurInCommand()
    {
        // Example: radial_blur_in 5 20 10 0.8 4 reaches the leaf with TimeIn 5, TimeHold 20,
        // TimeOut 10, strength 0.8 and sample 4.
        return Commands.m_82127_("radial_blur_in").then(
                Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                        .then(
                                Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                                        .then(
                                                Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                                        .then(
                                                                Commands.m_82129_("strength", FloatArgumentType.floatArg(0))
                                                                        .then(
                                                                                Commands.m_82129_("sample", IntegerArgumentType.integer(1))
                                                                                        .executes(
                                                                                                ctx ->
                                                                                                {
                                                                                                    // Each lookup name must match the name given to its
                                                                                                    // argument node exactly, case included; a mismatch
                                                                                                    // makes Brigadier throw at execution time rather
                                                                                                    // than at registration.
                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                    float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                                                                    int sample = IntegerArgumentType.getInteger(ctx, "sample");
                                                                                                    // Values are passed in the order they were declared,
                                                                                                    // which matches the parameter order of
                                                                                                    // triggerRadialBlurIn.
                                                                                                    return triggerRadialBlurIn(timeIn, timeHold, timeOut, strength, sample );
                                                                                                }
                                                                                        )
                                                                        )
                                                        )
                                        )
                        )
        );
    }

    /**
     * Same five arguments, bounds and order as radial_blur_in; only the literal and the runner
     * method differ, so a change to one tree usually needs the same change in the other.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurOutCommand()
    {
        // A value below a node's minimum, such as sample 0, is rejected by the parser before this
        // lambda runs.
        return Commands.m_82127_("radial_blur_out").then(
                Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(
                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                        .then(
                                Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("strength", FloatArgumentType.floatArg(0))
                                        .then(
                                                Commands.m_82129_("sample", IntegerArgumentType.integer(1))
                                                .executes(
                                                        ctx ->
                                                        {
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                            int sample = IntegerArgumentType.getInteger(ctx, "sample");
                                                            // Goes to triggerRadialBlurOut, which calls
                                                            // runRadialBlurOut instead of runRadialBlurIn.
                                                            return triggerRadialBlurOut(timeIn, timeHold, timeOut, strength, sample );
                                                        }
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * This effect takes a single time value instead of the in, hold and out triple used elsewhere;
     * scale is floatArg(1), so values below 1 are refused while intensity may be 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseOverlayCommand()
    {
        // Example: noise_overlay 40 0.5 2 followed by a colour in the form RGBArgumentType parses;
        // all four arguments are required because only the colour node executes.
        return Commands.m_82127_("noise_overlay").then(
                Commands.m_82129_("time", IntegerArgumentType.integer(0))
                .then(
                        Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                        .then(
                                Commands.m_82129_("scale", FloatArgumentType.floatArg(1))
                                .then(
                                        Commands.m_82129_("color", RGBArgumentType.rgb())
                                        .executes(
                                                ctx ->
                                                {
                                                    // The name time here is lowercase and differs from
                                                    // the TimeIn style of other commands, so the lookup
                                                    // string must stay in step with the node above.
                                                    int time = IntegerArgumentType.getInteger(ctx, "time");
                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                    float scale = FloatArgumentType.getFloat(ctx, "scale");
                                                    // RGBArgumentType.getRGB reads the value that
                                                    // RGBArgumentType.rgb() parsed for the node named
                                                    // color.
                                                    RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                    return triggerNoiseOverlay(time, intensity, scale, color);
                                                }
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Five required arguments in order: three non-negative integer times, a non-negative intensity
     * and a colour parsed by RGBArgumentType.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorOverlayCommand()
    {
        // Example: color_overlay 10 40 10 0.6 then a colour; leaving out the colour ends on a node
        // without executes and fails.
        return Commands.m_82127_("color_overlay").then(
                Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(
                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                        .then(
                                Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                                        .then(
                                                Commands.m_82129_("color", RGBArgumentType.rgb())
                                                .executes(
                                                        ctx ->
                                                        {
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                            RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                            // The colour object read from the context is handed
                                                            // on unchanged to triggerColorOverlay.
                                                            return triggerColorOverlay(timeIn, timeHold, timeOut, intensity, color);
                                                        }
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Two usable lengths share one tree: the useAberration node executes by itself with fixed
     * timings, and the same node continues into a full form whose speed node executes with typed
     * values.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerImpactFrameCommands()
    {
        // Stopping after TimeIn, TimeHold, TimeOut or intensity gives an incomplete-command error,
        // because only useAberration and speed carry executes.
        return Commands.m_82127_("impact_frame")
                        .then(
                                Commands.m_82129_("useAberration", BoolArgumentType.bool())
                                        .executes(ctx -> {
                                            // Short form: impact_frame true reaches this lambda
                                            // and reads only the boolean.
                                            boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                            // Resolves to the one-argument overload, which fills
                                            // in the timing and strength values itself.
                                            return triggerImpactFrame(aberration);})
                                        .then(
                                                Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                                                        .then(
                                                                Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                                                                        .then(
                                                                                Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                                                                        .then(
                                                                                                Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                                                                                                        .then(
                                                                                                                Commands.m_82129_("speed", FloatArgumentType.floatArg(0.5f))
                                                                                                                        .executes(
                                                                                                                                ctx ->
                                                                                                                                {
                                                                                                                                    // Full form: all five numeric arguments are read
                                                                                                                                    // from nodes below useAberration; speed is
                                                                                                                                    // floatArg(0.5f), so anything under 0.5 is rejected
                                                                                                                                    // while parsing.
                                                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                                                                                    float speed = FloatArgumentType.getFloat(ctx, "speed");
                                                                                                                                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                                                                                                        // The boolean is read again here because it sits on
                                                                                                                                        // an ancestor node and is still in this context; the
                                                                                                                                        // six-argument overload takes it last.
                                                                                                                                        return triggerImpactFrame(timeIn, timeHold, timeOut, intensity, speed, aberration);
                                                                                                                                }
                                                                                                                        )
                                                                                                        )
                                                                                        )
                                                                        )
                                                        )
                                        )
                        );
    }

    /**
     * Four required arguments: three non-negative integer times and a non-negative intensity, with
     * executes only on intensity.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerChromaticAberrationCommand()
    {
        // Example: chromatic_aberration 0 20 5 1.5 passes those four values straight to
        // triggerChromaticAberration.
        return Commands.m_82127_("chromatic_aberration").then(
                Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(
                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                        .then(
                                Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                                        .executes(
                                                ctx ->
                                                {
                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                    return triggerChromaticAberration(timeIn, timeHold, timeOut, intensity);
                                                }
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Extends the chromatic_aberration argument list with a radius node, also non-negative, which
     * must be typed last.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerAdvancedChromaticAberrationCommand()
    {
        // Example: advanced_chromatic_aberration 5 20 5 1 0.3; omitting radius fails because
        // intensity has no executes here.
        return Commands.m_82127_("advanced_chromatic_aberration").then(
                Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(
                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                        .then(
                                Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                                        .then(
                                                Commands.m_82129_("radius", FloatArgumentType.floatArg(0))
                                                .executes(
                                                        ctx ->
                                                        {
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                            float radius = FloatArgumentType.getFloat(ctx, "radius");
                                                            return triggerAdvancedChromaticAberration(timeIn, timeHold, timeOut, intensity, radius);
                                                        }
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * The deepest tree here: seven required arguments, three integer times followed by intensity,
     * radius, fallOff and maxBlur, each float bounded below by 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerFocusBlurCommand()
    {
        // Example: focus_blur 5 40 10 1 0.25 0.1 4 supplies all seven in declared order.
        return Commands.m_82127_("focus_blur").then(
                Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(
                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                        .then(
                                Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                                        .then(
                                                Commands.m_82129_("radius", FloatArgumentType.floatArg(0))
                                                .then(
                                                        Commands.m_82129_("fallOff", FloatArgumentType.floatArg(0))
                                                        .then(
                                                                Commands.m_82129_("maxBlur", FloatArgumentType.floatArg(0))
                                                                .executes(
                                                                        ctx ->
                                                                        {
                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                            float radius = FloatArgumentType.getFloat(ctx, "radius");
                                                                            float fallOff = FloatArgumentType.getFloat(ctx, "fallOff");
                                                                            float maxBlur = FloatArgumentType.getFloat(ctx, "maxBlur");

                                                                            // Passes the seven values to triggerFocalBlur, which
                                                                            // forwards them to runFocusBlur in the same order.
                                                                            return triggerFocalBlur(timeIn, timeHold, timeOut, intensity, radius, fallOff, maxBlur);
                                                                        }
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
     * The command literal is phase_noise; it goes through triggerDistortionNoise to runPhaseNoise,
     * so any rename has to keep these three names consistent.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseDistortionCommand()
    {
        // Four required arguments as in chromatic_aberration: three non-negative times and a
        // non-negative intensity.
        return Commands.m_82127_("phase_noise").then(
                Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                .then(
                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                        .then(
                                Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                                        .executes(
                                                ctx ->
                                                {
                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");

                                                    return triggerDistortionNoise(timeIn, timeHold, timeOut,  intensity);
                                                }
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Seven required arguments: three times, Intensity and Contrast, then a dark and a light
     * colour; the capitalised names must be used in the lookups below.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerBiColorCommand()
    {
        // Both colours are required, dark first, because executes sits only on the lightColor
        // node.
        return Commands.m_82127_("bicolor_overlay")
                .then(
                        Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                                                .then(
                                                        Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                                                .then(Commands.m_82129_("Intensity", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.m_82129_("Contrast", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.m_82129_("darkColor", RGBArgumentType.rgb())
                                                                                        .then(Commands.m_82129_("lightColor", RGBArgumentType.rgb())
                                                                                                .executes(
                                                                                                        ctx->{
                                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                            float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                            float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                            // The two colours keep their declared order when
                                                                                                            // passed on: dark goes before light in
                                                                                                            // triggerBiColorOverlay.
                                                                                                            RGB darkColor = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                                                            RGB lightColor = RGBArgumentType.getRGB(ctx, "lightColor");

                                                                                                            return triggerBiColorOverlay(timeIn, timeHold, timeOut, intensity, contrast, darkColor, lightColor);
                                                                        }))))))));
    }

    /**
     * Six required arguments: three times, then LineWidth, DarkFactor and Distortion, each float
     * bounded below by 0, with executes only on Distortion.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerCRTFilterCommand()
    {
        // Example: crt_filter 10 100 10 2 0.5 0.1 reaches the leaf; zero is allowed for each of
        // the three float values.
        return Commands.m_82127_("crt_filter")
                .then(
                        Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                                                .then(
                                                        Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                                                .then(Commands.m_82129_("LineWidth", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.m_82129_("DarkFactor", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.m_82129_("Distortion", FloatArgumentType.floatArg(0))
                                                                                                .executes(
                                                                                                        ctx->{
                                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                            float lineWidth = FloatArgumentType.getFloat(ctx, "LineWidth");
                                                                                                            float darkFactor = FloatArgumentType.getFloat(ctx, "DarkFactor");
                                                                                                            float distortion = FloatArgumentType.getFloat(ctx, "Distortion");

                                                                                                            return triggerCRTFilter(timeIn, timeHold, timeOut, lineWidth, darkFactor, distortion);
                                                                                                        })
                                                                        ))))));
    }

    /**
     * Six required arguments under the literal glow: three times, Intensity, Threshold and a
     * colour; colour is last and the only node that executes.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerGlowOverlayCommand()
    {
        // Example: glow 5 60 5 1.2 0.7 followed by a colour; Threshold may be 0 because of its
        // floatArg(0) bound.
        return Commands.m_82127_("glow")
                .then(
                        Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                                                .then(
                                                        Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                                                .then(Commands.m_82129_("Intensity", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.m_82129_("Threshold", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.m_82129_("color", RGBArgumentType.rgb())
                                                                                        .executes(
                                                                                                ctx->{
                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                    float threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                                                                                                    RGB color = RGBArgumentType.getRGB(ctx, "color");

                                                                                                    return triggerGlow(timeIn, timeHold, timeOut, intensity, threshold, color);
                                                        })))))));
    }

    /**
     * Six required arguments: three times, then Amount, Radius and Threshold, each float
     * non-negative; all are read with capitalised names.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerSharpenCommand()
    {
        // Example: sharpen 0 40 10 1 1 0.05 passes those values in order to triggerSharpen.
        return Commands.m_82127_("sharpen")
                .then(
                        Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                                .then(
                                        Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                                                .then(
                                                        Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                                                .then(Commands.m_82129_("Amount", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.m_82129_("Radius", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.m_82129_("Threshold", FloatArgumentType.floatArg(0))
                                                                                        .executes(
                                                                                                ctx->{
                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                    float amount = FloatArgumentType.getFloat(ctx, "Amount");
                                                                                                    float radius = FloatArgumentType.getFloat(ctx, "Radius");
                                                                                                    float threshold = FloatArgumentType.getFloat(ctx, "Threshold");

                                                                                                    return triggerSharpen(timeIn, timeHold, timeOut, amount, radius, threshold);
                                                        })))))));
    }

    /**
     * Mirrors impact_frame but puts darkColor, lightColor and Contrast before useAberration; the
     * short form ends at useAberration and the full form continues with five more arguments ending
     * at Speed.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColoredImpactFrameCommands()
    {
        // Colours and contrast are always required, because the first node with executes is
        // useAberration.
        return Commands.m_82127_("colored_impact_frame")
                .then(
                        Commands.m_82129_("darkColor", RGBArgumentType.rgb())
                                .then(Commands.m_82129_("lightColor", RGBArgumentType.rgb())
                                        .then(Commands.m_82129_("Contrast", FloatArgumentType.floatArg(0))
                                                .then(Commands.m_82129_("useAberration", BoolArgumentType.bool())
                                                        .executes(ctx->{
                                                            // Short form: four values read here are passed to
                                                            // the four-argument overload, which supplies the
                                                            // timing values itself.
                                                            RGB darkColor = RGBArgumentType.getRGB(ctx, "darkColor");
                                                            RGB lightColor = RGBArgumentType.getRGB(ctx, "lightColor");
                                                            float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                            boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                            // Arguments are passed in the short overload's own
                                                            // order, boolean first, which differs from the order
                                                            // typed in the command.
                                                            return triggerColoredImpactFrame(aberration, darkColor, lightColor, contrast);})
                                                        .then(
                                                                Commands.m_82129_("TimeIn", IntegerArgumentType.integer(0))
                                                                        .then(
                                                                                Commands.m_82129_("TimeHold", IntegerArgumentType.integer(0))
                                                                                        .then(
                                                                                                Commands.m_82129_("TimeOut", IntegerArgumentType.integer(0))
                                                                                                        .then(
                                                                                                                Commands.m_82129_("Intensity", FloatArgumentType.floatArg(0))
                                                                                                                        .then(
                                                                                                                                Commands.m_82129_("Speed", FloatArgumentType.floatArg(0.5f))
                                                                                                                                        .executes(
                                                                                                                                                ctx -> {
                                                                                                                                                    // Full form: the five trailing values come from
                                                                                                                                                    // nodes below useAberration, and Speed has a 0.5
                                                                                                                                                    // floor like impact_frame.
                                                                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                                                                    float speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                                                                                    RGB darkColor = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                                                                                                    RGB lightColor = RGBArgumentType.getRGB(ctx, "lightColor");
                                                                                                                                                    float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                                                                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");

                                                                                                                                                    // Colours, contrast and the boolean are read again
                                                                                                                                                    // from ancestor nodes in the same context so the
                                                                                                                                                    // nine-argument overload receives every value.
                                                                                                                                                    return triggerColoredImpactFrame(timeIn, timeHold, timeOut, darkColor, lightColor, contrast, intensity, speed, aberration);
                                                                                                                                                }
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
     * Adapts the radial_blur_in leaf to ShaderEffectRunner: the first runner argument is always
     * null, and the five parsed values follow in command order.
     */
    private static int triggerRadialBlurIn(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample)
    {
        // The values arrive already range-checked by the argument types; nothing here validates
        // them again.
        ShaderEffectRunner.runRadialBlurIn(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        // Always reports one success once the runner call returns; an exception from the runner
        // propagates to Brigadier instead.
        return 1;
    }

    /**
     * Same shape as triggerRadialBlurIn, calling runRadialBlurOut with null first and the five
     * values in order.
     */
    private static int triggerRadialBlurOut(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample)
    {
        ShaderEffectRunner.runRadialBlurOut(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        return 1;
    }

    /**
     * Forwards the single time value, intensity, scale and colour, with null as the first runner
     * argument.
     */
    private static int triggerNoiseOverlay(int shaderTime, float shaderIntensity, float shaderScale, RGB colorRGB)
    {
        ShaderEffectRunner.runNoiseOverlay(null, shaderTime, shaderIntensity, shaderScale, colorRGB);
        return 1;
    }

    /**
     * Forwards the three times, intensity and colour to runColorOverlay after a null first
     * argument.
     */
    private static int triggerColorOverlay(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, RGB colorRGB)
    {
        ShaderEffectRunner.runColorOverlay(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, colorRGB);
        return 1;
    }

    /**
     * Full impact-frame form: the six parsed values go to runImpactFrame in the order received,
     * with useAberration last.
     */
    private static int triggerImpactFrame(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderSpeed, boolean useAberration)
    {
        ShaderEffectRunner.runImpactFrame(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, useAberration);
        return 1;

    }

    /**
     * Short impact-frame form used by impact_frame with only useAberration typed.
     */
    private static int triggerImpactFrame(boolean useAberration)
    {
        // The fixed values sit where the full form passes its parsed values, so this call equals
        // impact_frame true 0 8 2 1 1 when the flag is true: TimeIn 0, TimeHold 8, TimeOut 2,
        // intensity 1, speed 1; speed 1 is above the 0.5 floor the full form enforces.
        ShaderEffectRunner.runImpactFrame(null, 0, 8, 2, 1, 1, useAberration);
        return 1;
    }

    /**
     * Forwards three times and intensity to runChromaticAberration after a null first argument.
     */
    private static int triggerChromaticAberration(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity)
    {
        ShaderEffectRunner.runChromaticAberration(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity);
        return 1;
    }

    /**
     * Like triggerChromaticAberration with radius appended as the last runner argument.
     */
    private static int triggerAdvancedChromaticAberration(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float radius)
    {
        ShaderEffectRunner.runAdvancedChromaticAberration(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, radius);
        return 1;
    }

    /**
     * Forwards all seven focus_blur values to runFocusBlur; the method name uses Focal while the
     * runner and literal use focus.
     */
    private static int triggerFocalBlur(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float radius, float fallOff, float maxBlur)
    {
        ShaderEffectRunner.runFocusBlur(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, radius, fallOff, maxBlur);
        return 1;
    }

    /**
     * Forwards the phase_noise values to runPhaseNoise with null first; the argument list matches
     * triggerChromaticAberration.
     */
    private static int triggerDistortionNoise(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity)
    {
        ShaderEffectRunner.runPhaseNoise(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity);
        return 1;
    }

    /**
     * Forwards the three times and the three CRT floats to runCRTFilter in declared order.
     */
    private static int triggerCRTFilter(int  shaderInTime, int shaderHoldTime, int shaderOutTime, float lineWidth, float darkFactor, float distortion)
    {
        ShaderEffectRunner.runCRTFilter(null, shaderInTime, shaderHoldTime, shaderOutTime, lineWidth, darkFactor, distortion);
        return 1;
    }

    /**
     * Forwards times, intensity, contrast, then dark and light colours to runBiColorOverlay,
     * keeping dark before light.
     */
    private static int triggerBiColorOverlay(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderContrast, RGB colorDark, RGB colorLight)
    {
        ShaderEffectRunner.runBiColorOverlay(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderContrast, colorDark, colorLight);
        return 1;
    }

    /**
     * Forwards times, intensity, threshold and colour to runGlow after a null first argument.
     */
    private static int triggerGlow(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderThreshold, RGB color)
    {
        ShaderEffectRunner.runGlow(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderThreshold, color);
        return 1;
    }

    /**
     * Forwards times, amount, radius and threshold to runSharpen in the order the command declares
     * them.
     */
    private static int triggerSharpen(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderAmount, float shaderRadius, float shaderThreshold)
    {
        ShaderEffectRunner.runSharpen(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderAmount, shaderRadius, shaderThreshold);
        return 1;
    }

    /**
     * Parameters arrive in the order colours, contrast, intensity, speed, flag, but the runner is
     * given a different order, so changing either list needs a matching change to the other.
     */
    private static int triggerColoredImpactFrame(int shaderInTime, int shaderHoldTime, int shaderOutTime, RGB colorDark, RGB colorLight, float contrast, float shaderIntensity, float shaderSpeed, boolean useAberration)
    {
        // The runner receives intensity and speed immediately after the times, then both colours,
        // contrast and finally useAberration.
        ShaderEffectRunner.runImpactFrameColor(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, colorDark, colorLight, contrast, useAberration);
        return 1;
    }

    /**
     * Short colored-impact form: the caller supplies only the flag, both colours and contrast.
     */
    private static int triggerColoredImpactFrame(boolean useAberration, RGB colorDark, RGB colorLight, float contrast)
    {
        // Uses the same fixed timing, intensity and speed values as the short triggerImpactFrame
        // (0, 8, 2, 1, 1), so both short forms share one timing profile and differ only in the
        // colours and contrast passed along.
        ShaderEffectRunner.runImpactFrameColor(null, 0, 8, 2, 1, 1, colorDark, colorLight, contrast, useAberration);
        return 1;
    }

}
