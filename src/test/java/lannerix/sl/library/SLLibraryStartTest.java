/*
 * Starts one game whose library config sets its runtime handler to ABORT and whose mods folder
 * holds a shouldersurfing mod at version 1.20.1-5.1.0. It then exercises registration,
 * compatibility gates, camera control, tick tasks, coroutines and the background execution
 * helpers. Both files are written before Main.start so startup sees them, and every test shares
 * that one game.
 */
package lannerix.sl.library;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.sl.library.annotations.CompatibilityRun;
import lannerix.sl.library.client.events.CameraControllerEvent;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.events.PlayerAttackSpeedEvent;
import lannerix.sl.library.exceptions.RunnableConditionalException;
import lannerix.sl.library.execution.async.AsyncTaskType;
import lannerix.sl.library.execution.async.AsyncTasks;
import lannerix.sl.library.execution.control.RunOnceTask;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;
import lannerix.sl.library.execution.sheluder.DebounceTasks;
import lannerix.sl.library.execution.task.Coroutine;
import lannerix.sl.library.execution.task.CoroutineTask;
import lannerix.sl.library.execution.task.IEventListener;
import lannerix.sl.library.execution.task.ITickTask;
import lannerix.sl.library.execution.task.TickTask;
import lannerix.sl.library.logic.ExecutionStatement;
import lannerix.sl.library.registry.SlLibraryRegistryEffects;

/** L1, D1, S1 (start), L4, L5, L6, L23 through the example game. */
class SLLibraryStartTest {
    @TempDir
    static Path gameDir;
    static Main game;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/sl_library-common.toml"), "[\"SL Library\"]\nfatalEpicFightRuntimeHandler = \"ABORT\"\n");
        Path shoulder = Files.createDirectories(gameDir.resolve("mods/shouldersurfing/META-INF"));
        Files.writeString(shoulder.resolve("mods.toml"), "[[mods]]\nmodId=\"shouldersurfing\"\nversion=\"1.20.1-5.1.0\"\n");
        game = Main.start(gameDir);
    }

    @Test
    void startRegistersEffectsCommandsMessagesAndConfig() {
        assertNotNull(SlLibraryRegistryEffects.INVULNERABILITY.get());
        assertNotNull(SlLibraryRegistryEffects.CHAINED_SOUL.get());
        // ABORT here comes from the config written in setup.
        assertEquals(ExecutionPolicy.ABORT, SLLibraryConfigFile.getErrorSLLibrary());
    }

    @Test
    void abortLetsAListenerErrorInAHandlerEscapeTheTick() {
        // Registered at runtime and removed in finally so later tests see no failing listener;
        // with ABORT the tick must throw a RunnableConditionalException whose cause is the
        // listener's exception.
        Consumer<PlayerAttackSpeedEvent.AttackSpeedEvent> failing = event -> { throw new IllegalStateException("listener failed"); };
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerAttackSpeedEvent.AttackSpeedEvent.class, failing);
        try {
            RunnableConditionalException escaped = assertThrows(RunnableConditionalException.class, game::tick);
            assertEquals("listener failed", escaped.getCause().getMessage());
        } finally {
            MinecraftForge.EVENT_BUS.unregister(failing);
        }
    }

    @Test
    void compatibilityRunsOnlyForALoadedModWithAMatchingVersion() {
        // The list form is expected true because one of its ids, shouldersurfing, is loaded, while
        // nimble alone is not.
        assertTrue(CameraControllerEvent.SHOULDER_SURFING);
        assertTrue(SLLCore.getIfExist(List.of("nimble", "shouldersurfing")));
        assertFalse(SLLCore.getIfExist("nimble"));
        List<String> ran = new ArrayList<>();
        // Only the annotated method whose mod is loaded and whose range includes 1.20.1-5.1.0 may
        // run: >=1.20.1-5.0.2 matches, >=1.20.1-6.0.0 does not, and nimble is absent.
        SLLCore.CapabilityRun(new Object() {
            @CompatibilityRun(modid = "shouldersurfing", version = ">=1.20.1-5.0.2")
            private void matching() { ran.add("matching"); }

            @CompatibilityRun(modid = "shouldersurfing", version = ">=1.20.1-6.0.0")
            private void newer() { ran.add("newer"); }

            @CompatibilityRun(modid = "nimble")
            private void absent() { ran.add("absent"); }
        }, "Test");
        assertEquals(List.of("matching"), ran);
    }

    @Test
    void withShoulderSurfingTheCameraMovesOnce() {
        Camera camera = game.minecraft.f_91063_.m_109153_();
        game.frame();
        Vec3 rest = camera.m_90583_();
        // The command must print nothing; after one more frame the f_82481_ component of m_90583_
        // must be exactly 1 above its value at rest.
        assertEquals(List.of(), game.chat("/sl library client camera start_camara s 1 0 0 direct 0 60000 direct 0 false"));
        game.frame();
        assertEquals(rest.f_82481_ + 1, camera.m_90583_().f_82481_, 1e-6);
    }

    @Test
    void tickTasksAndCoroutinesRunEachTickUntilDone() {
        List<String> log = new ArrayList<>();
        int[] heard = {0};
        // execute returns whether to keep going: left drops 3 to 2 to 1 to 0, so the task runs
        // three ticks and onFinish follows the third. As an IEventListener it sits on the bus only
        // while alive, and heard reaches 6 because each tick posts a ServerTickEvent at its start
        // and its end.
        TickTask.SERVER.start(new ListeningTask() {
            int left = 3;
            public boolean execute() { log.add("tick"); return --left > 0; }
            public void onFinish() { log.add("finish"); }
            @SubscribeEvent
            public void onServerTick(TickEvent.ServerTickEvent event) { heard[0]++; }
        });
        // step0 is logged on the first tick, then waitTicks(2) pauses the coroutine over ticks two
        // and three, so step1 comes after finish; run then returns false since step is 2.
        Coroutine.CLIENT.start(new CoroutineTask() {
            int step = 0;
            protected boolean run() {
                log.add("step" + step);
                if (step++ == 0) waitTicks(2);
                return step < 2;
            }
        });
        for (int i = 0; i < 6; i++) game.tick();
        assertEquals(List.of("tick", "step0", "tick", "tick", "finish", "step1"), log);
        assertEquals(6, heard[0], "on the bus for the three ticks it lived, then off");
    }

    interface ListeningTask extends ITickTask, IEventListener { }

    @Test
    void backgroundExecutionFollowsItsPolicies() throws Exception {
        List<String> runs = new ArrayList<>();
        // Both calls use the key sl_test:once, so the second one must not run.
        RunOnceTask.runOnce(ErrorPolicy.DEPURATE, "sl_test:once", () -> runs.add("once"));
        RunOnceTask.runOnce(ErrorPolicy.DEPURATE, "sl_test:once", () -> runs.add("twice"));
        assertEquals(List.of("once"), runs);

        List<String> debounced = new java.util.concurrent.CopyOnWriteArrayList<>();
        // a delay of seconds: a late thread still calls again within it
        DebounceTasks.runDebounced("sl_test:debounce", () -> debounced.add("first"), TimeUnit.SECONDS, 2);
        // Two calls with one key inside the delay must leave only the last runnable to run; the
        // loop waits up to 20 seconds for it, and the list is copy-on-write because the runnable
        // runs on another thread.
        DebounceTasks.runDebounced("sl_test:debounce", () -> debounced.add("last"), TimeUnit.SECONDS, 2);
        long deadline = System.currentTimeMillis() + 20_000;
        while (!debounced.contains("last") && System.currentTimeMillis() < deadline) Thread.sleep(20);
        assertEquals(List.of("last"), debounced);

        // HEAVY runs the supplier on the fixed pool; get waits at most 5 seconds for 42.
        Future<Integer> future = AsyncTasks.executeAsyncSupplier(AsyncTaskType.HEAVY, () -> 6 * 7);
        assertEquals(42, future.get(5, TimeUnit.SECONDS));

        // RESIST must swallow the task's exception and ABORT must rethrow it as a
        // RuntimeException.
        assertDoesNotThrow(() -> ExecutionTasks.run(ExecutionPolicy.RESIST, ErrorPolicy.DEPURATE, "sl_test:resist",
                () -> { throw new IllegalStateException("survived"); }));
        assertThrows(RuntimeException.class, () -> ExecutionTasks.run(ExecutionPolicy.ABORT, ErrorPolicy.DEPURATE, "sl_test:abort",
                () -> { throw new IllegalStateException("aborted"); }));
        // the older API: in a built game an ignored error gives the fallback
        assertEquals("fallback", ExecutionStatement.getOrDefault(ExecutionStatement.ErrorPolicy.IGNORE_ERROR,
                () -> { throw new IllegalStateException("ignored"); }, "fallback"));
    }
}
