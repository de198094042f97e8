package lannerix.sl.library.client.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.sl.library.client.events.CameraControllerEvent;
import lannerix.sl.library.client.events.CameraControllerEvent.ActiveTransition;

/**
 * Camera and shader commands through the example game's chat, with one game and camera shared by
 * all tests.
 */
class SLLibraryCommandsClientTest {
    @TempDir
    static Path gameDir;
    static Main game;
    static Camera camera;

    @BeforeAll
    static void start() throws Exception {
        game = Main.start(gameDir);
        camera = game.minecraft.f_91063_.m_109153_();
    }

    /**
     * After the id come the x y z offsets, the in curve and its time, the hold time, the out curve
     * and its time, then a flag. Times are in milliseconds.
     */
    private static String start(String id, String rest) {
        return "/sl library client camera start_camara " + id + " " + rest;
    }

    @Test
    void cameraEasesInHoldsAndReturnsToRest() throws InterruptedException {
        game.frame();
        Vec3 rest = camera.m_90583_();
        float restYaw = camera.m_90590_();

        // a hold of seconds: a late thread still lands in it
        assertEquals(List.of(), game.chat(start("a", "1 0.5 0 linear 100 3000 linear 100 false")));
        // 250 ms is past the 100 ms ease-in, so this frame sees the full offset inside the 3000 ms
        // hold.
        Thread.sleep(250);
        game.frame();
        // third person back, yaw 0: the camera's forwards is +Z and up is +Y
        assertEquals(rest.f_82481_ + 1, camera.m_90583_().f_82481_, 1e-6);
        assertEquals(rest.f_82480_ + 0.5, camera.m_90583_().f_82480_, 1e-6);
        assertEquals(restYaw, camera.m_90590_());

        long deadline = System.currentTimeMillis() + 20_000;
        // Polls until the transition removes itself after its ease-out, giving up after 20
        // seconds.
        while (CameraControllerEvent.ACTIVE_TRANSITIONS.containsKey("a") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            game.frame();
        }
        assertFalse(CameraControllerEvent.ACTIVE_TRANSITIONS.containsKey("a"));
        // Exact equality: no leftover offset once the transition has ended.
        assertEquals(rest, camera.m_90583_());
    }

    @Test
    void aSecondTransitionAddsOnlyItsOwnOffset() {
        game.frame();
        Vec3 rest = camera.m_90583_();
        // A direct in-curve puts "f" at its full offset of 1 on z at once.
        game.chat(start("f", "1 0 0 direct 0 60000 direct 0 false"));
        game.frame();
        // eased in over a minute, the second one starts from no offset of its own
        game.chat(start("g", "0 0 0 linear 60000 1 linear 1 false"));
        game.frame();
        // "g" has a zero offset, so the camera must still sit exactly where "f" put it.
        assertEquals(rest.f_82481_ + 1, camera.m_90583_().f_82481_, 1e-3);
        // Both are ended so that later tests start from rest.
        game.chat("/sl library client camera end_camara f");
        game.chat("/sl library client camera end_camara g");
    }

    @Test
    void yawFormTurnsTheCameraAndEndCamaraRemovesIt() throws InterruptedException {
        game.frame();
        float restYaw = camera.m_90590_();
        // The form with yaw has two more numbers before the in curve. The second, 90 here, is
        // expected to turn the yaw by 90 from rest.
        game.chat(start("b", "0 0 0 0 90 direct 0 60000 direct 0 false"));
        Thread.sleep(10);
        game.frame();
        assertEquals(restYaw + 90, camera.m_90590_(), 1e-4);

        game.chat("/sl library client camera end_camara b");
        assertFalse(CameraControllerEvent.ACTIVE_TRANSITIONS.containsKey("b"));
    }

    @Test
    void olderCommandsTakeTheFormWithoutYaw() throws CommandSyntaxException {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        lannerix.sl.library.commands.SLLibraryCommandsClient.registerClient(dispatcher);
        CommandSourceStack source = new CommandSourceStack(game.serverPlayer, game.server, 4, c -> { });
        // Brigadier returns 1 for a command that ran.
        assertEquals(1, dispatcher.execute("sl library client camera start_camara h 1 0 0 linear 1 1 linear 1 false", source));
        dispatcher.execute("sl library client camera end_camara h", source);
    }

    @Test
    void offsetOutsideMinusTwoToTwoIsRefused() {
        // The range is inclusive: 3 and -2.5 are refused, while -2 and 2 are accepted further on.
        assertEquals(List.of("Camera Offset for Outrange, only accepts (-2 to 2)"), game.chat(start("c", "3 0 0 linear 1 1 linear 1 false")));
        assertEquals(List.of("Camera Offset for Outrange, only accepts (-2 to 2)"), game.chat(start("c", "0 -2.5 0 linear 1 1 linear 1 false")));
        assertFalse(CameraControllerEvent.ACTIVE_TRANSITIONS.containsKey("c"));

        assertEquals(List.of(), game.chat(start("c", "-2 2 2 linear 1 60000 linear 1 false")));
        assertTrue(CameraControllerEvent.ACTIVE_TRANSITIONS.containsKey("c"));
        game.chat("/sl library client camera end_camara c");
    }

    @Test
    void unknownInterpolationIsRefusedAndNothingStored() {
        assertEquals(List.of("CameraInterpolation, for In Interpole is Invalid or Null"), game.chat(start("d", "1 0 0 wobble 1 1 linear 1 false")));
        assertEquals(List.of("CameraInterpolation, for Out Interpole is Invalid or Null"), game.chat(start("d", "1 0 0 linear 1 1 wobble 1 false")));
        assertFalse(CameraControllerEvent.ACTIVE_TRANSITIONS.containsKey("d"));
    }

    @Test
    void eachInterpolationCurveAtAQuarter() {
        List<String> names = List.of("direct", "linear", "ease_in", "ease_out", "ease_in_out");
        // At t = 0.25: direct 1.0; linear 0.25; ease_in 0.25² = 0.0625; ease_out 1 - 0.75² =
        // 0.4375; ease_in_out 2 · 0.25² = 0.125.
        List<Double> atQuarter = List.of(1.0, 0.25, 0.0625, 0.4375, 0.125);
        for (int i = 0; i < names.size(); i++) {
            // out takes the next curve, so swapped in and out curves fail too
            int next = (i + 1) % names.size();
            game.chat(start("e", "1 0 0 " + names.get(i) + " 1 60000 " + names.get(next) + " 1 false"));
            ActiveTransition transition = CameraControllerEvent.ACTIVE_TRANSITIONS.get("e");
            assertEquals(atQuarter.get(i), transition.inInterpolation.apply(0.25), 1e-9, names.get(i));
            assertEquals(atQuarter.get(next), transition.outInterpolation.apply(0.25), 1e-9, names.get(next));
            game.chat("/sl library client camera end_camara e");
        }
    }

    @Test
    void refusedBelowPermissionLevelTwo() {
        // Level 1 is below the required 2, so execution throws instead of running.
        assertThrows(CommandSyntaxException.class, () -> game.clientCommands.execute("sl library client camera end_camara x",
                new CommandSourceStack(game.serverPlayer, game.server, 1, c -> { })));
    }

    @Test
    void rgbArgumentAcceptsZeroTo255() {
        String overlay = "/sl module shader<Local> run color_overlay 5 10 5 0.5 ";
        // Each channel must be within 0 to 255. The reply names the value that is out of range.
        assertEquals(List.of("Invalid RGB format: 256"), game.chat(overlay + "[256,0,0]"));
        assertEquals(List.of("Invalid RGB format: -1"), game.chat(overlay + "[0, 0, -1]"));
        assertTrue(game.chat(overlay + "[255, 128, 0]").stream().noneMatch(line -> line.contains("Invalid RGB")));
    }
}
