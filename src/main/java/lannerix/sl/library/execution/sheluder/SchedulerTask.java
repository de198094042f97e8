/*
 * Wraps one single-threaded ScheduledExecutorService, shared with DebounceTasks, in static helpers
 * for repeating, delayed and retried actions, so all of them run one at a time on the same thread.
 * Each helper runs the action through ExecutionPolicy.RESIST. The variants that take an
 * ErrorPolicy and task id pass that call to errorPolicy.handle. shutDownScheduler stops the
 * executor for every helper at once.
 */
package lannerix.sl.library.execution.sheluder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lannerix.sl.library.SLLibrary;
import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.library.annotations.ThreadSafe;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionPolicy;
import lannerix.sl.library.execution.policy.ResultProtocol;
import lannerix.sl.library.functional.UnsafeRunnable;

@ThreadSafe
public final class SchedulerTask {
    
    /**
     * Package-private so DebounceTasks can schedule on the same thread.
     */
    static final ScheduledExecutorService SCHEDULER = Executors
        .newSingleThreadScheduledExecutor();

    private SchedulerTask() {}
    
    public static ScheduledFuture<?> runRepeating(ErrorPolicy errorPolicy, 
        String taskId, UnsafeRunnable action, TimeUnit unit, long periodTime) {
        // An initial delay of 0 runs the action right away and then every periodTime units.
        return SCHEDULER.scheduleAtFixedRate(() -> 
            errorPolicy.handle(taskId, 
            ExecutionPolicy.RESIST.asRunnable(action)), 0L, periodTime, unit);
    }
    
    @OpaqueMethod
    public static ScheduledFuture<?> runRepeating(UnsafeRunnable action, TimeUnit unit, long periodTime) {
        // With no ErrorPolicy, the RESIST result is discarded each period.
        return SCHEDULER.scheduleAtFixedRate(() -> 
            ExecutionPolicy.RESIST.asRunnable(action), 0L, periodTime, unit);
    }
    
    public static void runLater(ErrorPolicy errorPolicy, 
        String taskId, UnsafeRunnable action, TimeUnit unit, long delayTime) {
        SCHEDULER.schedule(() -> 
            errorPolicy.handle(taskId, 
            ExecutionPolicy.RESIST.asRunnable(action)), delayTime, unit);
    }
    
    @OpaqueMethod
    public static void runLater(UnsafeRunnable action, TimeUnit unit, long delayTime) {
        SCHEDULER.schedule(() -> 
            ExecutionPolicy.RESIST.asRunnable(action), delayTime, unit);
    }
    
    public static void runWithRetry(ErrorPolicy errorPolicy,
    String taskId, UnsafeRunnable action, int attempts, TimeUnit unit, long delayTime) {
        SCHEDULER.schedule(() -> {
            ResultProtocol<Void> result = errorPolicy.handle(taskId,
                ExecutionPolicy.RESIST.asRunnable(action));

            // attempts counts the retries left after this run. With attempts = 2 there are at most
            // three runs: a failure at 2 schedules a run with 1, then one with 0, and a failure at
            // 0 stops.
            if (result.isFailure() && attempts > 0) {
                int remain = attempts - 1;
                SLLibrary.LOGGER.error("[Scheduler Task] The task has failed, retrying, attempts remaining: {}", remain);
                // Each retry is a fresh schedule call, so it waits delayTime again and holds no
                // thread while waiting.
                runWithRetry(errorPolicy, taskId, action, remain, unit, delayTime);
            }
        }, delayTime, unit);
    }
    
    @OpaqueMethod
    public static void runWithRetry(UnsafeRunnable action, int attempts, TimeUnit unit, long delayTime) {
        SCHEDULER.schedule(() -> {
            ResultProtocol<Void> result = ExecutionPolicy.RESIST.asRunnable(action);
            // Same countdown as the policy variant, but the failure comes straight from RESIST.
            if (result.isFailure() && attempts > 0) {
                int remain = attempts - 1;
                SLLibrary.LOGGER.error("[Scheduler Task <Opaque>] The task has failed, retrying, attempts remaining: {}", remain);
                runWithRetry(action, remain, unit, delayTime);
            }
        }, delayTime, unit);
    }
    
    public static void shutDownScheduler() {
        // Stops accepting new tasks. If the thread has not terminated within three seconds,
        // shutdownNow interrupts it and drops the queue.
        SCHEDULER.shutdown();
        try {
           if (!SCHEDULER.awaitTermination(3, TimeUnit.SECONDS)) {
                SCHEDULER.shutdownNow();
           }
        } catch (InterruptedException e) {
            SCHEDULER.shutdownNow();
            // Restores the interrupt flag cleared by the caught exception so callers can still see
            // it.
            Thread.currentThread().interrupt();
        }
    }
}
