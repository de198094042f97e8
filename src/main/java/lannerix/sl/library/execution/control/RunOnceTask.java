package lannerix.sl.library.execution.control;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oshi.annotation.concurrent.ThreadSafe;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionPolicy;
import lannerix.sl.library.functional.UnsafeRunnable;
import lannerix.sl.library.functional.UnsafeUnaryOperator;

/**
 * Utility class for running or operating a task only once.
 * Ensures that a task with the same ID is only run one time throughout runtime.
 */
@ErrorHandled // Commit Error when trying to execute
@ThreadSafe // It's an utility class, everything that impacts the game state will have the given behavior defined in the grid.
public final class RunOnceTask
{
    /**
     * Concurrent key set, so two threads racing on one ID cannot both win add().
     */
    private static final Set<String> RUN_ONCE_CACHE = ConcurrentHashMap.newKeySet();

    private RunOnceTask(){}

    /**
     * Executes the given action only once per ID with the given {@link ErrorPolicy}. If the ID has already been run, execution is skipped.
     * @param errorPolicy {@link ErrorPolicy} which the grid is going to follow while handling exceptions.
     * @param id Used to determine whether it should run.
     * @param action The runnable logic to execute only once.
     */
    public static void runOnce(ErrorPolicy errorPolicy, String id, UnsafeRunnable action)
    {
        // The ID is recorded before the action runs, so a failed run still counts and will not be
        // retried until the ID is removed.
        if (RUN_ONCE_CACHE.add(id))
        {
            // In development RESIST throws instead of returning a failure, so the error policy is
            // skipped and the exception reaches the caller.
            errorPolicy.handle(id, ExecutionPolicy.RESIST.asRunnable(action));
        }
    }

    /**
     * Applies a message-void operation once per ID, with the given {@link ErrorPolicy}. If the ID has already been run, execution is skipped.
     * @param errorPolicy {@link ErrorPolicy} which the grid is going to follow while handling exceptions.
     * @param id Used to determine whether it should run.
     * @param context The value to be operated.
     * @param operator The operation to apply if not yet run.
     * @param <T> The type of context to operate.
     */
    public static <T> void operateOnce(ErrorPolicy errorPolicy, String id, T context, UnsafeUnaryOperator<T> operator)
    {
        if (RUN_ONCE_CACHE.add(id))
        {
            // Shares the cache with runOnce, so an ID used here also blocks runOnce with the same
            // ID.
            errorPolicy.handle(id, ExecutionPolicy.RESIST.asOperation(context, operator));
        }
    }

    /**
     * Returns true if the given ID was already executed or operated once.
     */
    public static boolean wasRunOnce(String id)
    {
        return RUN_ONCE_CACHE.contains(id);
    }

    /**
     * Removes one task from the {@link RunOnceTask#RUN_ONCE_CACHE} cache by accessing the Identified Task, you can remove this task freely and its
     * execution will become available again.
     * */
    public static void removeOneTaskExecuted(String id)
    {
        // Afterwards the next runOnce or operateOnce with this ID runs again.
        RUN_ONCE_CACHE.remove(id);
    }

    /**
     * Clears all previously executed or operated tasks, allowing them to run again.
     */
    public static void clearOnceTask()
    {
        // Every ID, from both runOnce and operateOnce, becomes runnable again.
        RUN_ONCE_CACHE.clear();
    }
}
