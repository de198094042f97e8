/*
 * Runs code under set rules, with static, thread-safe registries of coroutines, tick tasks,
 * run-once ids and debounced futures, plus one scheduler thread and two daemon pools for async
 * work. The nested enums decide whether and how an action runs: ErrorPolicy swallows, logs or
 * rethrows failures, ExecutionPolicy swallows or aborts, and the side enums gate on the level flag
 * or the FML distribution. Coroutines and tick tasks advance only when tickCoroutines or
 * onServerTick is called, and drop out once they report false. clearCaches resets the registries
 * and shutdownAll stops the executors.
 */
package lannerix.sl.library.logic;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLLoader;

import lannerix.sl.library.SLLibrary;
import lannerix.sl.library.exceptions.RunnableConditionalException;

public final class ExecutionStatement {
    private ExecutionStatement() {}

    /**
     * Step-wise job driven by tickCoroutines: each update either spends one pending wait tick or
     * calls run, and its boolean decides whether the coroutine stays registered. Example: after
     * run calls waitTicks(3), the next three updates only count 3 down to 0 and return true, and
     * the fourth calls run again.
     */
    public static abstract class Coroutine {
        private int waitTicks = 0;

        public boolean update() {
            if (waitTicks > 0) {
                waitTicks--;
                return true;
            }
            return run();
        }

        protected abstract boolean run();

        /**
         * Sets the pending wait rather than adding to it; zero or a negative value lets the next
         * update call run straight away.
         */
        protected void waitTicks(int ticks) {
            this.waitTicks = ticks;
        }
    }

    @FunctionalInterface public interface UnsafeRunnable {
        void run() throws RunnableConditionalException, NoSuchFieldException, IllegalAccessException;
    }

    @FunctionalInterface public interface UnsafeSupplier<T> {
        T get() throws RunnableConditionalException;
    }

    @FunctionalInterface public interface ITickTask {
        boolean tick();
    }

    /**
     * Concurrent key set, so coroutines can be added from other threads while tickCoroutines
     * iterates, and adding the same coroutine twice keeps one entry.
     */
    private static final Set<Coroutine> COROUTINES = ConcurrentHashMap.newKeySet();

    public static void startCoroutine(Coroutine coroutine) {
        COROUTINES.add(coroutine);
    }

    /**
     * Advances every registered coroutine by one update and drops those whose update returned
     * false.
     */
    public static void tickCoroutines() {
        COROUTINES.removeIf(c -> !c.update());
    }

    private static final Set<ITickTask> ACTIVE_TASKS = ConcurrentHashMap.newKeySet();
    /**
     * Ids claimed by runOnce; they stay until removeTaskRunedOnce or clearCaches.
     */
    private static final Set<String> RUN_ONCE_CACHE = ConcurrentHashMap.newKeySet();
    /**
     * Latest pending future per debounce id; runDebounced replaces and cancels older ones.
     */
    private static final Map<String, ScheduledFuture<?>> DEBOUNCE_TASKS = new ConcurrentHashMap<>();
    /**
     * One thread serves runRepeating, runLater, runDebounced and runWithRetry, so a slow action
     * delays all other scheduled work.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();
    /**
     * Unbounded pool of daemon threads, so idle or stuck light tasks never keep the JVM alive.
     */
    private static final ExecutorService LIGHT_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread t = new Thread(runnable);
        t.setName("SL-LightAsync");
        t.setDaemon(true);
        return t;
    });
    /**
     * Half the processors but never fewer than two threads: 8 cores give 4, 3 cores give max(2, 1)
     * = 2.
     */
    private static final ExecutorService HEAVY_EXECUTOR = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors() / 2),
            runnable -> {
                Thread t = new Thread(runnable);
                t.setName("SL-HeavyAsync");
                t.setDaemon(true);
                return t;
            });

    /**
     * Cancels pending debounced actions with interruption allowed; coroutines and repeating or
     * delayed scheduler work are left untouched.
     */
    public static void clearCaches() {
        RUN_ONCE_CACHE.clear();
        ACTIVE_TASKS.clear();
        DEBOUNCE_TASKS.values().forEach(future -> future.cancel(true));
        DEBOUNCE_TASKS.clear();
    }

    /**
     * Stops the light pool, then the heavy pool, then the scheduler, giving each up to three
     * seconds before forcing it, so the call can block for about nine seconds; an interrupt forces
     * the current one and restores the thread's interrupt flag.
     */
    public static void shutdownAll() {
        shutdownExecutor(LIGHT_EXECUTOR);
        shutdownExecutor(HEAVY_EXECUTOR);
        SCHEDULER.shutdown();
        try {
            if (!SCHEDULER.awaitTermination(3, java.util.concurrent.TimeUnit.SECONDS)) {
                SCHEDULER.shutdownNow();
            }
        } catch (InterruptedException e) {
            SCHEDULER.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    private static void shutdownExecutor(ExecutorService executor) {
        executor.shutdown();
        try {
            if (!executor.awaitTermination(3, java.util.concurrent.TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The submitted job runs the action through the given ErrorPolicy with a fixed message, and
     * the returned Future is dropped, so callers can neither wait for nor cancel it.
     * shutDownAsyncExecutor only calls shutdown and does not wait, unlike shutdownAll.
     */
    public enum AsyncTask {
        LIGHT {
            @Override public void executeAsyncTask(ErrorPolicy errorHandler, UnsafeRunnable action) {
                LIGHT_EXECUTOR.submit(() -> {
                    errorHandler.executeTaskWithMsg(action, "[Execution Statement - Async] Fatal error in Async Light Task: ");
                });
            }
            @Override public void shutDownAsyncExecutor() {LIGHT_EXECUTOR.shutdown();}
        },
        HEAVY {
            @Override public void executeAsyncTask(ErrorPolicy errorHandler, UnsafeRunnable action) {
                HEAVY_EXECUTOR.submit(() -> {
                    errorHandler.executeTaskWithMsg(action,"[Execution Statement - Async] Fatal error in Async Heavy Task: ");
                });
            }
            @Override public void shutDownAsyncExecutor() {HEAVY_EXECUTOR.shutdown();}
        };

        public abstract void executeAsyncTask(ErrorPolicy errorHandler, UnsafeRunnable action);
        public abstract void shutDownAsyncExecutor();
    }

    /**
     * Set.add returns false for a known id, so the action runs at most once per id; the id is
     * claimed before running, so an action that fails still counts as done.
     */
    public static void runOnce(ErrorPolicy errorHandler, String id, UnsafeRunnable action) {
        if (RUN_ONCE_CACHE.add(id)) {
            errorHandler.executeTaskWithMsg(action, "[Execution Statement - Run Once] A fatal error occurred while attempting to execute a single action for: " + id);
        }
    }

    public static boolean wasRunOnce(String id) {
        return RUN_ONCE_CACHE.contains(id);

    }

    /**
     * Frees the id so the next runOnce with it runs again.
     */
    public static void removeTaskRunedOnce(String id) {
        if (wasRunOnce(id)) RUN_ONCE_CACHE.remove(id);
    }

    /**
     * RESIST swallows any exception in production and otherwise behaves as ABORT; ABORT wraps any
     * exception in a RunnableConditionalException, which propagates to the caller since
     * executeAction declares no checked exceptions.
     */
    public enum ExecutionPolicy {
        RESIST {
            @Override public void executeAction(ExecutionStatement.UnsafeRunnable action) {
                if (FMLLoader.isProduction()) {
                    try {
                        action.run();
                    } catch (Exception ignore) {}
                } else
                    ABORT.executeAction(action);
            }
        },
        ABORT {
            @Override public void executeAction(ExecutionStatement.UnsafeRunnable action) {
                try {
                   action.run();
                } catch (Exception e) {
                    // Only the middle clause of the message depends on FMLLoader.isProduction; the
                    // exception is thrown in both cases.
                    throw new RunnableConditionalException(("A fatal error occurred. " + (FMLLoader.isProduction() ? "Given the configuration of your instance," : "Since it is in a development environment, the decision has been made to abort if the instance") + " it has been decided to allow the failure to propagate critically throughout your system until it crashes. The details of the failure are:"), e);
                }
            }
        },
        ;
        public abstract void executeAction(ExecutionStatement.UnsafeRunnable action);
    }

    /**
     * Gates on level.f_46443_: CLIENT runs only when it is true, SERVER only when it is false,
     * BOTH always.
     */
    public enum ExecutionPolicyOnLevelSide{
        CLIENT {
            @Override public void executeOnLevelSide(Level level, Runnable action) {
                if (level.f_46443_)
                    action.run();
            }
        },
        SERVER {
            @Override public void executeOnLevelSide(Level level, Runnable action) {
                if (!level.f_46443_)
                    action.run();
            }
        },
        BOTH {
            @Override public void executeOnLevelSide(Level level, Runnable action) {
                action.run(); //We don't need to check the level side because we want to execute it on both sides, so we just run the action.
            }
        }
        ;
        public abstract void executeOnLevelSide(Level level, Runnable action);
    }

    /**
     * For runnables, IGNORE_ERROR discards the exception and DEPURATE_ERROR logs it, so neither
     * lets it reach the caller. For suppliers both rethrow as RunnableConditionalException outside
     * production, and in production return the fallback, DEPURATE_ERROR after logging.
     */
    public enum ErrorPolicy {
        IGNORE_ERROR {
            @Override public void executeTask(ExecutionStatement.UnsafeRunnable action) {
                try {
                    action.run();
                } catch (Exception ignore) {}
            }
            @Override public void executeTaskWithMsg(UnsafeRunnable action, String msg) {
                try {
                    action.run();
                } catch (Exception ignore) {}
            }
            @Override public <T> T executeSupplier(ExecutionStatement.UnsafeSupplier<T> supplier, T fallback) {
                try {
                    return supplier.get();
                } catch (Exception exception) {
                    if (!FMLLoader.isProduction()) {
                        throw new RunnableConditionalException(exception.getMessage(), exception);
                    }
                    return fallback;
                }
            }
        },
        DEPURATE_ERROR {
            @Override public void executeTask(ExecutionStatement.UnsafeRunnable action) {
                try {
                    action.run();
                } catch (Exception e) {
                    // The side label comes from the FML distribution, not from any level.
                    SLLibrary.LOGGER.error("An fatal error occurred which was captured when executing code from the {} the details of the error are as follows:", FMLEnvironment.dist.isDedicatedServer() ? "Dedicated Server Side" : "Client Side", e);
                }
            }
            @Override public void executeTaskWithMsg(ExecutionStatement.UnsafeRunnable action, String msg) {
                try {
                    action.run();
                } catch (Exception e) {
                    SLLibrary.LOGGER.error(msg, e);
                }
            }
            @Override public <T> T executeSupplier(UnsafeSupplier<T> supplier, T fallback) {
                try {
                    return supplier.get();
                } catch (Exception exception) {
                    if (!FMLLoader.isProduction()) {
                        throw new RunnableConditionalException(exception.getMessage(), exception);
                    }
                    SLLibrary.LOGGER.error("A fatal error has occurred during the Supplier process, resulting in a fallback. Whether the fallback is correct or not is ignored, which could trigger another failure!.", exception);
                    return fallback;
                }
            }
        }
        ;
        public abstract void executeTask(ExecutionStatement.UnsafeRunnable action);
        public abstract void executeTaskWithMsg(UnsafeRunnable action, String msg);
        public abstract <T> T executeSupplier(UnsafeSupplier<T> supplier, T fallback);
    }

    /**
     * Decided by FMLEnvironment.dist, so on a client distribution only LOGICAL_CLIENT runs the
     * action and on a dedicated server only DEDICATED_SERVER; failures go to the ErrorPolicy's
     * executeTask.
     */
    public enum ExecutionPolicyOnLogicalSide {
        LOGICAL_CLIENT {
            @Override public void executeOnLogicalSide(UnsafeRunnable action, ErrorPolicy errorHandler) {
                if (FMLEnvironment.dist.isClient()) {
                    errorHandler.executeTask(action);
                }
            }
        },
        DEDICATED_SERVER {
            @Override public void executeOnLogicalSide(UnsafeRunnable action, ErrorPolicy errorHandler) {
                if (FMLEnvironment.dist.isDedicatedServer()) {
                    errorHandler.executeTask(action);
                }
            }
        };

        public abstract void executeOnLogicalSide(UnsafeRunnable action, ErrorPolicy errorHandler);
    }

    /**
     * Starts at once and repeats every periodMs on the shared scheduler thread until the returned
     * future is cancelled; an exception thrown by the action ends the repetition.
     */
    public static ScheduledFuture<?> runRepeating(long periodMs, Runnable action) {
        return SCHEDULER.scheduleAtFixedRate(action, 0, periodMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs once after delayMs; no future is returned, so the run cannot be cancelled.
     */
    public static void runLater(long delayMs, Runnable action) {
        SCHEDULER.schedule(action, delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Restarts the delay on each call with the same id, so only the last call within the window
     * runs. Example: delay 500 ms with calls at 0 ms and 100 ms cancels the first future, and the
     * action runs once near 600 ms.
     */
    public static void runDebounced(String id, long delayMs, Runnable action) {
        // One-element holder so the scheduled lambda can refer to its own future, which exists
        // only after schedule returns.
        ScheduledFuture<?>[] next = new ScheduledFuture<?>[1];
        ScheduledFuture<?> prev = DEBOUNCE_TASKS.put(id, next[0] = SCHEDULER.schedule(() -> {
            try {
                action.run();
            } finally {
                // Two-argument remove drops the entry only if it still maps to this run's future,
                // so a newer debounce for the same id stays registered.
                DEBOUNCE_TASKS.remove(id, next[0]);
            }
        }, delayMs, TimeUnit.MILLISECONDS));

        // cancel(false) stops an older action that has not started but lets a running one finish.
        if (prev != null) prev.cancel(false);
    }

    /**
     * Drops and cancels the pending action for id, if any, without interrupting one already
     * running.
     */
    public static void cancelDebounce(String id) {
        ScheduledFuture<?> future = DEBOUNCE_TASKS.remove(id);
        if (future != null) future.cancel(false);
    }

    /**
     * Blocks the caller until the action ends or the timeout passes; a timeout, an interruption or
     * any other failure of get cancels the job with interruption and logs the timeout message.
     */
    public static void runWithTimeout(AsyncTask taskType, UnsafeRunnable action, long timeout, java.util.concurrent.TimeUnit unit, ErrorPolicy errorHandler) {
        ExecutorService executor = taskType == AsyncTask.HEAVY ? HEAVY_EXECUTOR : LIGHT_EXECUTOR;
        Future<?> future = executor.submit(() -> {
            errorHandler.executeTask(action);
        });
        try {
            future.get(timeout, unit);
        } catch (Exception e) {
            future.cancel(true);
            // Restores the caller's interrupt flag, which catching InterruptedException clears.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            SLLibrary.LOGGER.error("Task timed out after {}, {}", timeout, unit);
        }
    }

    /**
     * Each run waits delayMs first, and each failure schedules another with one attempt fewer, so
     * up to attempts + 1 runs happen. Example: attempts 2 runs at most three times and logs only
     * after the third failure; zero or negative runs once.
     */
    public static void runWithRetry(int attempts, long delayMs, UnsafeRunnable action) {
        SCHEDULER.schedule(() -> {
            try {
                action.run();
            } catch (Exception e) {
                if (attempts > 0) runWithRetry(attempts - 1, delayMs, action);
                else SLLibrary.LOGGER.error("Task failed after its last retry", e);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Tasks stay registered while tick returns true; a second add of the same task is ignored.
     */
    public static void registerTickTask(ITickTask task) {
        ACTIVE_TASKS.add(task);
    }

    /**
     * Calls tick once on every registered task and drops those returning false.
     */
    public static void onServerTick() {
        ACTIVE_TASKS.removeIf(task -> !task.tick());
    }

    public static void runConditionally(ExecutionPolicy lazyRunner, UnsafeRunnable action) {
        lazyRunner.executeAction(action);
    }

    /**
     * The side check comes first; the ExecutionPolicy sees the action only when the level passes
     * it.
     */
    public static void runConditionallyOnLevel(ExecutionPolicy lazyRunner, ExecutionPolicyOnLevelSide policyOnLevelSide, Level level, UnsafeRunnable action) {
        policyOnLevelSide.executeOnLevelSide(level, () -> lazyRunner.executeAction(action));
    }

    public static void runOnLogicalSide(ExecutionPolicyOnLogicalSide onLogicalSide, ErrorPolicy errorHandler, UnsafeRunnable action) {
        onLogicalSide.executeOnLogicalSide(action, errorHandler);
    }

    /**
     * Outcome on failure rests wholly on executeSupplier: rethrown outside production, fallback
     * returned in production.
     */
    public static <T> T getOrDefault(ErrorPolicy errorHandler, UnsafeSupplier<T> action, T fallback) {
        return errorHandler.executeSupplier(action, fallback);
    }

    /**
     * Off the client distribution the supplier is never called and fallback is returned directly.
     */
    public static <T> T getOnClient(ErrorPolicy errorHandler, UnsafeSupplier<T> action, T fallback) {
        if (FMLEnvironment.dist.isClient()) {
            return getOrDefault(errorHandler, action, fallback);
        }
        return fallback;
    }

    public static <T> T getOnDedicatedServer(ErrorPolicy errorHandler, UnsafeSupplier<T> action, T fallback) {
        if (FMLEnvironment.dist.isDedicatedServer()) {
            return getOrDefault(errorHandler, action, fallback);
        }
        return fallback;
    }

    /**
     * Delegates to server.execute; no ErrorPolicy wraps the action.
     */
    public static void runOnMainServerThread(MinecraftServer server, Runnable action) {
        server.execute(action);
    }

    /**
     * The call to Minecraft.m_91087_().execute is itself gated by LOGICAL_CLIENT, and a failure
     * while handing the action over is logged by DEPURATE_ERROR.
     */
    @OnlyIn(Dist.CLIENT)
    public static void runOnMainClientThread(Runnable action) {
        ExecutionPolicyOnLogicalSide.LOGICAL_CLIENT.executeOnLogicalSide(() -> Minecraft.m_91087_().execute(action), ErrorPolicy.DEPURATE_ERROR);
    }
}
