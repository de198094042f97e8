/*
 * Debounces actions by string id on the shared single-thread scheduler. Each call schedules a new
 * future, stores it under the id and cancels whatever future the id held before, so a burst of
 * calls ends with only the last action running after its delay. The scheduled body runs the action
 * through the error policy and then drops its own map entry.
 */
package lannerix.sl.library.execution.sheluder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lannerix.sl.library.annotations.Blocking;
import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.annotations.ThreadSafe;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionPolicy;
import lannerix.sl.library.functional.UnsafeRunnable;

@ErrorHandled
@ThreadSafe
public final class DebounceTasks {

    private static final Map<String, ScheduledFuture<?>> DEBOUNCE_TASKS = new ConcurrentHashMap<>();

    private DebounceTasks() {}

    @Blocking
    public static void runDebounced(ErrorPolicy errorPolicy, String id,
    UnsafeRunnable action, TimeUnit unit, long delayTime) {
        // A one-element array lets the lambda reach its own future, which exists only after
        // schedule returns.
        ScheduledFuture<?>[] next = new ScheduledFuture<?>[1];
        ScheduledFuture<?> prev = DEBOUNCE_TASKS.put(id, next[0] = SchedulerTask.SCHEDULER.schedule(() -> {
            errorPolicy.handle(id, 
                ExecutionPolicy.RESIST.asRunnable(action));

            // Removes the entry only if the id still maps to this future, so an entry replaced by
            // a newer call survives.
            DEBOUNCE_TASKS.remove(id, next[0]);

        }, delayTime, unit));
        
        // Passing false lets an already running action finish and only prevents a pending one.
        if(prev != null) prev.cancel(false);
    }

    @Blocking
    public static void runDebounced(String id, UnsafeRunnable action, TimeUnit unit, long delayTime) {
        runDebounced(ErrorPolicy.DEPURATE, id, action, unit, delayTime);
    }

    public static void cancelDebounce(String id) {
        ScheduledFuture<?> future = DEBOUNCE_TASKS.remove(id);
        if (future != null) future.cancel(false);
    }

    public static void shutDownDebounce() {
        // Unlike the other cancels, true also interrupts actions that are mid-run.
        DEBOUNCE_TASKS.values().forEach(future -> future.cancel(true));
        DEBOUNCE_TASKS.clear();
    }
}
