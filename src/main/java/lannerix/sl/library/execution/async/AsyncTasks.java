package lannerix.sl.library.execution.async;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import lannerix.sl.library.SLLibrary;
import lannerix.sl.library.annotations.Blocking;
import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.annotations.Interruptible;
import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.library.annotations.PerformanceCritical;
import lannerix.sl.library.annotations.ThreadSafe;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;
import lannerix.sl.library.execution.policy.ResultProtocol;
import lannerix.sl.library.functional.UnsafeRunnable;
import lannerix.sl.library.functional.UnsafeSupplier;
import lannerix.sl.library.functional.UnsafeUnaryOperator;

@ErrorHandled // Commit Exception in the attempt of execution.
@ThreadSafe // If your logic is thread safe, then the task will be too..
@PerformanceCritical
@Blocking(note = "Blocks the calling thread. Avoid invoking this method from the main game thread or other latency-sensitive threads.")
public final class AsyncTasks
{
    /**
     * Static helpers only; never instantiated.
     */
    private AsyncTasks(){}

    /**
     * Executes the given supplier asynchronously inside a resilient execution context,
     * returning the result if successful or the provided fallback value in case of failure.
     *
     * @param supplier the supplier to be executed asynchronously
     * @param fallback the fallback value returned in case of failure
     * @param <T> the return type of the supplier
     * @return a future holding the result of the supplier or the fallback if it fails
     */
    @OpaqueMethod
    public static<T> Future<T> executeAsyncSupplier(AsyncTaskType asyncType, UnsafeSupplier<T> supplier, T fallback)
    {
        // RESIST only catches in production. In development a failure becomes
        // RunnableConditionalException inside the task and surfaces through Future.get as an
        // ExecutionException.
        return asyncType.executor()
                .submit(() -> ExecutionTasks.getAndFallback(ExecutionPolicy.RESIST, supplier, fallback));

    }

    /**
     * Executes the given supplier asynchronously inside a resilient execution context.
     *
     * @param supplier the supplier to be executed asynchronously
     * @param <T> the return type of the supplier
     * @return a future holding the result of the supplier
     */
    @OpaqueMethod
    public static<T> Future<T> executeAsyncSupplier(AsyncTaskType asyncType, UnsafeSupplier<T> supplier)
    {
        // Same production/development split as above. What is returned on failure without a
        // fallback is decided by ExecutionTasks.get.
        return asyncType.executor()
                .submit(() -> ExecutionTasks.get(ExecutionPolicy.RESIST, supplier));
    }

    /**
     * Executes the given supplier asynchronously, handling failures with the given {@link ErrorPolicy}
     * and returning the fallback value in case of failure.
     *
     * @param errorPolicy the policy used to handle failures
     * @param taskID identifier used for error tracking
     * @param supplier the supplier to be executed asynchronously
     * @param fallback the fallback value returned in case of failure
     * @param <T> the return type of the supplier
     * @return a future holding the result of the supplier or the fallback if it fails
     */
    public static<T> Future<T> executeAsyncSupplier(AsyncTaskType asyncType, ErrorPolicy errorPolicy, String taskID,
                                                    UnsafeSupplier<T> supplier, T fallback)
    {
        // The error policy runs on the worker thread, so its logging happens there, not on the
        // caller's thread.
        return asyncType.executor()
                .submit(() -> ExecutionTasks.getAndFallback(ExecutionPolicy.RESIST, errorPolicy, taskID, supplier, fallback));
    }

    /**
     * Executes the given supplier asynchronously, handling failures with the given {@link ErrorPolicy}.
     *
     * @param errorPolicy the policy used to handle failures
     * @param taskID identifier used for error tracking
     * @param supplier the supplier to be executed asynchronously
     * @param <T> the return type of the supplier
     * @return a future holding the result of the supplier
     */
    public static<T> Future<T> executeAsyncSupplier(AsyncTaskType asyncType, ErrorPolicy errorPolicy, String taskID,
                                                    UnsafeSupplier<T> supplier)
    {
        return asyncType.executor()
                .submit(() -> ExecutionTasks.get(ExecutionPolicy.RESIST, errorPolicy, taskID, supplier));
    }

    /**
     * Executes a message-void operation ({@link UnsafeUnaryOperator}) asynchronously, using the provided
     * context as input, and applies the transformation if execution succeeds.
     *
     * @param asyncType the type of Asynchronous which the task will receive.
     * @param operator the operation to execute.
     * @param <T> The type of value to operate.
     */
    @OpaqueMethod
    public static<T> void executeAsyncTask(AsyncTaskType asyncType, T context, UnsafeUnaryOperator<T> operator)
    {
        // The Future is dropped, so anything the task throws is held in that Future and never
        // reported to the caller.
        asyncType.executor()
                .submit(() -> {
                    ExecutionTasks.operate(ExecutionPolicy.RESIST, context, operator);
                });
    }

    /**
     * Executes an operation asynchronously on the given context, handling failures with the given {@link ErrorPolicy}.
     *
     * @param asyncType the type of Asynchronous which the task will receive.
     * @param errorPolicy the policy used to handle failures.
     * @param taskID identifier used for error tracking.
     * @param operator the operation to execute.
     * @param <T> The type of value to operate.
     */
    public static<T> void executeAsyncTask(AsyncTaskType asyncType, ErrorPolicy errorPolicy, String taskID, T context,
                                           UnsafeUnaryOperator<T> operator)
    {
        // Fire-and-forget like the overload above; failures reach only the error policy, and in
        // development are held in the discarded Future.
        asyncType.executor()
                .submit(() -> {
                    ExecutionTasks.operate(ExecutionPolicy.RESIST, errorPolicy, taskID, context, operator);
                });
    }

    /**
     * Executes an opaque asynchronous action as a fire-and-forget task.
     *
     * @param action the runnable task to execute
     */
    @OpaqueMethod
    public static void runAsyncTask(AsyncTaskType asyncType, UnsafeRunnable action)
    {
        // No error policy here, so in production a failure is caught by RESIST and not reported by
        // this method.
        asyncType.executor()
                .submit(() -> {
                    ExecutionTasks.run(ExecutionPolicy.RESIST, action);
                });
    }

    /**
     * Executes an asynchronous action as a fire-and-forget task, handling failures with the given {@link ErrorPolicy}.
     *
     * @param errorPolicy the policy used to handle failures
     * @param taskID identifier used for error tracking
     * @param action the runnable task to execute
     */
    public static void runAsyncTask(AsyncTaskType asyncType, ErrorPolicy errorPolicy, String taskID, UnsafeRunnable action)
    {
        // The task ID goes to the error policy; with DEPURATE, a null or empty ID disables its
        // logging.
        asyncType.executor()
                .submit(() -> {
                    ExecutionTasks.run(ExecutionPolicy.RESIST, errorPolicy, taskID, action);
                });
    }

    /**
     * Executes an operation asynchronously on the given context, handling failures with the given {@link ErrorPolicy},
     * and returns a future holding the {@link ResultProtocol} of the operation.
     */
    public static<T> Future<ResultProtocol<T>> executeAsyncTaskAndGet(AsyncTaskType asyncType, ErrorPolicy errorPolicy,
                                                                      String taskID, T context, UnsafeUnaryOperator<T> operator)
    {
        // In production the ResultProtocol carries any failure. In development the task throws,
        // and Future.get raises ExecutionException instead.
        return asyncType.executor()
                .submit(() -> ExecutionTasks.operateAndGetResult(ExecutionPolicy.RESIST, errorPolicy, taskID, context, operator));
    }

    /**
     * Executes an operation asynchronously on the given context and returns a future holding
     * the {@link ResultProtocol} of the operation.
     */
    @OpaqueMethod
    public static<T> Future<ResultProtocol<T>> executeAsyncTaskAndGet(AsyncTaskType asyncType, T context,
                                                                      UnsafeUnaryOperator<T> operator)
    {
        // Same as above, without an error policy applied to the result.
        return asyncType.executor()
                .submit(() -> ExecutionTasks.operateAndGetResult(ExecutionPolicy.RESIST, context, operator));
    }

    /**
     * Executes the given runnable asynchronously, handling failures with the given {@link ErrorPolicy}, and blocks
     * the calling thread until execution completes or the specified timeout expires. If the wait fails, the task is
     * cancelled and the failure is logged.
     *
     * @param action the runnable task to execute
     * @param errorPolicy the policy used to handle failures
     * @param taskID identifier used for error tracking
     * @param timeOut the maximum time to wait for completion
     * @param unit the time unit of the timeout
     */
    @Interruptible
    public static void runWithTimeout(AsyncTaskType asyncType, UnsafeRunnable action, ErrorPolicy errorPolicy,
                                      String taskID, long timeOut, TimeUnit unit)
    {
        // A runnable submitted this way completes with a null value.
        Future<?> future = asyncType.executor().submit(() -> {
            ExecutionTasks.run(ExecutionPolicy.RESIST, errorPolicy, taskID, action);
        });

        try
        {
            // This catch receives TimeoutException, InterruptedException, and ExecutionException
            // from a task that threw, as in development mode.
            future.get(timeOut, unit);
        }
        catch (Exception e)
        {
            // cancel(true) interrupts the worker if it is still running; it has no effect on a
            // task that already finished.
            future.cancel(true);
            // Catching InterruptedException clears the flag, so it is set again for callers
            // further up.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            // The same message is logged whichever exception reached the catch.
            SLLibrary.LOGGER.error("[Async Tasks] Task timed out after {} {}", timeOut, unit, e);
        }
    }

    /**
     * Executes the given runnable asynchronously but blocks the calling thread until execution
     * completes or the specified timeout expires. If the wait fails, the task is cancelled.
     *
     * <p>This method does not propagate exceptions to the caller and instead logs any error
     * that occurs while waiting.
     *
     * <p><b>Warning:</b> This method blocks until the task finishes or times out. It is intended
     * for use outside critical or latency-sensitive paths such as the main game loop or rendering thread.
     * Do not use it directly from the main thread. For selective safe usage in the main thread,
     * use {@link ExecutionTasks} with an appropriate {@link ExecutionPolicy} and {@link ErrorPolicy}.
     *
     * @param action the runnable task to execute
     * @param timeOut the maximum time to wait for completion
     * @param unit the time unit of the timeout
     */
    @Interruptible
    @OpaqueMethod
    public static void runWithTimeout(AsyncTaskType asyncType, UnsafeRunnable action, long timeOut, TimeUnit unit)
    {
        // Same waiting and cancelling rules as the error-policy overload above.
        Future<?> future = asyncType.executor().submit(() -> {
            ExecutionTasks.run(ExecutionPolicy.RESIST, action);
        });

        try
        {
            future.get(timeOut, unit);
        }
        catch (Exception e)
        {
            future.cancel(true);
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            SLLibrary.LOGGER.error("[Async Tasks] Task timed out after {} {}", timeOut, unit, e);
        }
    }

    /**
     * Same as {@link #runWithTimeout(AsyncTaskType, UnsafeRunnable, ErrorPolicy, String, long, TimeUnit)},
     * but returns a successful {@link ResultProtocol} on completion or a failed one if the wait fails.
     */
    @Interruptible
    public static ResultProtocol<?> runWithTimeoutAndGetResult(AsyncTaskType asyncType, UnsafeRunnable action,
                                                               ErrorPolicy errorPolicy, String taskID, long timeOut, TimeUnit unit)
    {
        Future<?> future = asyncType.executor().submit(() -> {
            ExecutionTasks.run(ExecutionPolicy.RESIST, errorPolicy, taskID, action);
        });

        try
        {
            // The task's value is null, so success here always wraps null.
            return ResultProtocol.success(future.get(timeOut, unit));
        }
        catch (Exception e)
        {
            // After a timeout the task may still be mid-run; cancellation only requests
            // interruption.
            future.cancel(true);
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            SLLibrary.LOGGER.error("[Async Tasks] Task timed out after {} {}", timeOut, unit, e);
            // The failure holds the wait exception, e.g. TimeoutException, not an error from
            // inside the action.
            return ResultProtocol.failure(e);
        }
    }

    /**
     * Same as {@link #runWithTimeout(AsyncTaskType, UnsafeRunnable, long, TimeUnit)},
     * but returns a successful {@link ResultProtocol} on completion or a failed one if the wait fails.
     */
    @Interruptible
    @OpaqueMethod
    public static ResultProtocol<?> runWithTimeoutAndGetResult(AsyncTaskType asyncType, UnsafeRunnable action,
                                                               long timeOut, TimeUnit unit)
    {
        Future<?> future = asyncType.executor().submit(() -> {
            ExecutionTasks.run(ExecutionPolicy.RESIST, action);
        });

        try
        {
            // Success wraps null, as in the overload above.
            return ResultProtocol.success(future.get(timeOut, unit));
        }
        catch (Exception e)
        {
            future.cancel(true);
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            SLLibrary.LOGGER.error("[Async Tasks] Task timed out after {} {}", timeOut, unit, e);
            return ResultProtocol.failure(e);
        }
    }

}
