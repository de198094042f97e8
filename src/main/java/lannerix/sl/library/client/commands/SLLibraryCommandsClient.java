/*
 * Builds the client-side command tree /sl library client camera, with a start_camara branch that
 * launches a camera transition and an end_camara branch that stops one by packet id. The
 * registration event hands its dispatcher to registerClient, and the builder methods nest each
 * argument node inside the one before it. Running start passes through executeCameraCommand, which
 * reads the arguments, and then triggerCameraEvent, which checks the interpolation names and the
 * offset range before calling CameraControllerEvent.startTransition.
 */
package lannerix.sl.library.client.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec2Argument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.library.client.events.CameraControllerEvent;

@OnlyIn(Dist.CLIENT)
public class SLLibraryCommandsClient {
    /**
     * Handles the client command registration event by adding this tree to the event's dispatcher.
     */
    @SubscribeEvent
    public static void registerCommandEvent(final RegisterClientCommandsEvent event) {
        registerClient(event.getDispatcher());
    }

    public static void registerClient(final CommandDispatcher<CommandSourceStack> dispatcher) {
        // The level-2 permission check sits on the root "sl" literal, so every subcommand below it
        // inherits the requirement.
        dispatcher.register(Commands.m_82127_("sl")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("library")
                .then(Commands.m_82127_("client")
                .then(registerCameraCommands())))
        );
    }

    /**
     * Checks the in interpolation, then the out interpolation, then the offset, stopping at the
     * first failure with a red error and result 0; it returns 1 only after the transition has
     * started.
     */
    private static int triggerCameraEvent(CommandSourceStack source, String idPacket, Vec3 offset, Vec2 iniYawEndYaw, String inInterpole, int inTransitionTime, int holdCameraTime, String outInterpole, int outTransitionTime, boolean isAbsolute) {
        final CameraControllerEvent.CameraInterpolation parseInInterpole = parseCameraInterpolation(inInterpole);
        if (parseInInterpole == null) {
            source.m_81352_(Component.m_237113_("CameraInterpolation, for In Interpole is Invalid or Null").m_130940_(ChatFormatting.RED));
            return 0;
        }

        final CameraControllerEvent.CameraInterpolation parseOutInterpole = parseCameraInterpolation(outInterpole);
        if (parseOutInterpole == null) {
            source.m_81352_(Component.m_237113_("CameraInterpolation, for Out Interpole is Invalid or Null").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // Each component is clamped to [-2, 2] and compared with the original to detect values out
        // of range. For example (3, 0, 0) clamps x to 2, which differs, so the command is
        // rejected; (1.5, -2, 0) stays unchanged and passes.
        double x = Mth.m_14008_(offset.f_82479_, -2.0D, 2.0D);
        double y = Mth.m_14008_(offset.f_82480_, -2.0D, 2.0D);
        double z = Mth.m_14008_(offset.f_82481_, -2.0D, 2.0D);
        if (offset.f_82479_ != x || offset.f_82480_ != y || offset.f_82481_ != z) {
            source.m_81352_(Component.m_237113_("Camera Offset for Outrange, only accepts (-2 to 2)").m_130940_(ChatFormatting.RED));
            return 0;
        } else {
            // The yaw pair's first component is passed as the initial yaw and its second as the
            // end yaw.
            CameraControllerEvent.startTransition(idPacket, offset, iniYawEndYaw.f_82470_, iniYawEndYaw.f_82471_, parseInInterpole, inTransitionTime, holdCameraTime, parseOutInterpole, outTransitionTime, isAbsolute);
            return 1;
        }
    }

    /**
     * Returns 1 whether or not a transition with that id exists.
     */
    private static int triggerRemoveCameraEvent(String idPacket) {
        CameraControllerEvent.endTransition(idPacket);
        return 1;
    }

    /**
     * Matching ignores case, so "Ease_In" gives EASE_IN; any other name gives null, which
     * triggerCameraEvent reports as invalid.
     */
    @Nullable
    public static CameraControllerEvent.CameraInterpolation parseCameraInterpolation(String interpoleString) {
        return switch (interpoleString.toLowerCase()) {
            case "direct" -> CameraControllerEvent.CameraInterpolation.DIRECT;
            case "linear" -> CameraControllerEvent.CameraInterpolation.LINEAR;
            case "ease_in" -> CameraControllerEvent.CameraInterpolation.EASE_IN;
            case "ease_out" -> CameraControllerEvent.CameraInterpolation.EASE_OUT;
            case "ease_in_out" -> CameraControllerEvent.CameraInterpolation.EASE_IN_OUT;
            default -> null;
        };
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerCameraCommands() {
        return Commands.m_82127_("camera")
                .then(registerStartCameraCommand())
                .then(registerEndCameraCommand());
    }

    /**
     * Two paths share the same effect chain, one without the yaw pair and one with it after the
     * offset. The literal must be typed exactly as "start_camara".
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerStartCameraCommand() {
        return Commands.m_82127_("start_camara")
                .then(Commands.m_82129_("PacketID", StringArgumentType.string())
                .then(Commands.m_82129_("CameraOffSet", Vec3Argument.m_120847_(false))
                .then(registerCameraEffectStructure())
                .then(Commands.m_82129_("IniYaw-EndYaw", Vec2Argument.m_120822_())
                .then(registerCameraEffectStructure())))
                );
    }

    /**
     * The argument order is fixed: in interpolation, in time, hold time, out interpolation, out
     * time, then IsAbsolute. Each time must be 0 or more.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerCameraEffectStructure() {
        return Commands.m_82129_("InTypeInterpole", StringArgumentType.string())
                .suggests(SLLibraryClientCommandsProviders.CAMERA_INTERPOLE_SUGGESTIONS)
                .then(Commands.m_82129_("InTransitionTime", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("HoldTransitionTime", IntegerArgumentType.integer(0))
                .then(Commands.m_82129_("OutTypeInterpole", StringArgumentType.string())
                .suggests(SLLibraryClientCommandsProviders.CAMERA_INTERPOLE_SUGGESTIONS)
                .then(Commands.m_82129_("OutTransitionTime", IntegerArgumentType.integer(0))
                .then(registerCameraExecutionVariants())))));
    }

    /**
     * This is the only node with executes, so start runs only when every argument down to
     * IsAbsolute is given.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerCameraExecutionVariants() {
        return Commands.m_82129_("IsAbsolute", BoolArgumentType.bool())
                .executes(SLLibraryCommandsClient::executeCameraCommand);
    }

    /**
     * The argument names read here must match the names used at registration, or the lookups fail.
     */
    private static int executeCameraCommand(CommandContext<CommandSourceStack> ctx) {
        String packetID = StringArgumentType.getString(ctx, "PacketID");
        Vec3 cameraOffSet = Vec3Argument.m_120844_(ctx, "CameraOffSet");
        Vec2 iniYawEndYaw;
        // On the path without a yaw pair, Brigadier throws IllegalArgumentException for the
        // missing argument, so both yaws default to 0.
        try {
            iniYawEndYaw = Vec2Argument.m_120825_(ctx, "IniYaw-EndYaw");
        } catch (IllegalArgumentException e) {
            iniYawEndYaw = new Vec2(0F, 0F);
        }
        String inTypeInterpole = StringArgumentType.getString(ctx, "InTypeInterpole");
        int inTransitionTime = IntegerArgumentType.getInteger(ctx, "InTransitionTime");
        int holdTransitionTime = IntegerArgumentType.getInteger(ctx, "HoldTransitionTime");
        String outTypeInterpole = StringArgumentType.getString(ctx, "OutTypeInterpole");
        int outTransitionTime = IntegerArgumentType.getInteger(ctx, "OutTransitionTime");
        boolean isAbsolute = BoolArgumentType.getBool(ctx, "IsAbsolute");

        return triggerCameraEvent(ctx.getSource(), packetID, cameraOffSet, iniYawEndYaw, inTypeInterpole, inTransitionTime, holdTransitionTime, outTypeInterpole, outTransitionTime, isAbsolute);
    }

    /**
     * The end branch takes only the PacketID and passes it to endTransition.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerEndCameraCommand() {
        return Commands.m_82127_("end_camara")
                .then(Commands.m_82129_("PacketID", StringArgumentType.string())
                .executes(ctx -> {
                    final String packetID = StringArgumentType.getString(ctx, "PacketID");
                    return triggerRemoveCameraEvent(packetID);
                }));
    }
}
