package lannerix.sl.library.execution.policy;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.library.annotations.ThreadSafe;
import lannerix.sl.library.functional.UnsafeFunction;
import lannerix.sl.library.functional.UnsafePredicate;
import lannerix.sl.library.functional.UnsafeRunnable;
import lannerix.sl.library.functional.UnsafeSupplier;
import lannerix.sl.library.functional.UnsafeUnaryOperator;

/**
 * Provides static utility methods for executing various types of tasks
 * under a specified {@link ExecutionPolicy}.
 * <p>
 * This class supports operations that return values, perform mutations,
 * return results as formal result objects, or fail gracefully with fallback values.
 * It also supports optional integration with an {@link ErrorPolicy} for centralized error handling.
 * <p>
 * All functional parameters must implement their respective "unsafe" functional interfaces
 * (e.g., {@link UnsafeSupplier}), allowing checked exceptions.
 */
@ErrorHandled
@ThreadSafe
public final class ExecutionTasks {

    /**
     * Static helpers only, so the constructor is private and never called.
     */
    private ExecutionTasks() {
    }

    /**
     * Operates on a context value using the specified policy and error handling strategy.
     * Errors are routed through the {@link ErrorPolicy}.
     *
     * @param policy       the execution policy to apply
     * @param errorPolicy  the error handling policy
     * @param taskId       the ID of the task, used for error reporting
     * @param context      the context to apply the operation on
     * @param operator     the unsafe operator to apply
     * @param <T>          the type of the context
     */
    public static <T> void operate(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, T context, UnsafeUnaryOperator<T> operator) {
        // Each call runs the operator once under the policy. The result from the error policy is
        // dropped, so a caller that needs the outcome uses operateAndGetResult.
        errorPolicy.handle(taskId, policy.asOperation(context, operator));
    }

    /**
     * Operates on a context value using the specified policy, without routing errors.
     *
     * @param policy   the execution policy to apply
     * @param context  the context to apply the operation on
     * @param operator the unsafe operator to apply
     * @param <T>      the type of the context
     */
    @OpaqueMethod
    public static <T> void operate(ExecutionPolicy policy, T context, UnsafeUnaryOperator<T> operator) {
        // The result is dropped and no error policy sees it. A failure here leaves no trace for
        // the caller.
        policy.asOperation(context, operator);
    }

    /**
     * Operates on a context and returns the result, handling errors via the provided {@link ErrorPolicy}.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error handling policy
     * @param taskId      the ID of the task, used for error reporting
     * @param context     the context to apply the operation on
     * @param operator    the unsafe operator to apply
     * @param <T>         the type of the context and result
     * @return the result of applying the operator, or a Fail result on error
     */
    public static <T> ResultProtocol<T> operateAndGetResult(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, T context, UnsafeUnaryOperator<T> operator) {
        // Returns whatever the error policy hands back. Every result it can return is either Ok or
        // Fail, because ResultProtocol is sealed.
        return errorPolicy.handle(taskId, policy.asOperation(context, operator));
    }

    /**
     * Operates on a context and returns the result, without error routing.
     *
     * @param policy   the execution policy to apply
     * @param context  the context to apply the operation on
     * @param operator the unsafe operator to apply
     * @param <T>      the type of the context and result
     * @return the result of applying the operator
     */
    @OpaqueMethod
    public static <T> ResultProtocol<T> operateAndGetResult(ExecutionPolicy policy, T context, UnsafeUnaryOperator<T> operator) {
        // The policy's result is passed through as is. Nothing else observes a failure unless the
        // caller inspects it.
        return policy.asOperation(context, operator);
    }

    /**
     * Runs an unsafe runnable with error routing.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error handling policy
     * @param taskId      the ID of the task, used for error reporting
     * @param runnable    the unsafe runnable to execute
     */
    public static void run(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, UnsafeRunnable runnable) {
        // The Void result is dropped after the error policy has handled it.
        errorPolicy.handle(taskId, policy.asRunnable(runnable));
    }

    /**
     * Runs an unsafe runnable without error routing.
     *
     * @param policy   the execution policy to apply
     * @param runnable the unsafe runnable to execute
     */
    @OpaqueMethod
    public static void run(ExecutionPolicy policy, UnsafeRunnable runnable) {
        // Fire and forget: the result is dropped and no error policy is involved.
        policy.asRunnable(runnable);
    }

    /**
     * Runs an unsafe runnable and returns a Fail result on error.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error handling policy
     * @param taskId      the ID of the task, used for error reporting
     * @param runnable    the unsafe runnable to execute
     * @return a Fail result with the caught exception, if any
     */
    public static ResultProtocol<Void> runAndGetResult(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, UnsafeRunnable runnable) {
        // A successful run gives an Ok with no value, so getValue() is empty even on success.
        // Check isSuccess() instead.
        return errorPolicy.handle(taskId, policy.asRunnable(runnable));
    }

    /**
     * Runs an unsafe runnable without error routing.
     *
     * @param policy   the execution policy to apply
     * @param runnable the unsafe runnable to execute
     * @return a Fail result with the caught exception, if any
     */
    @OpaqueMethod
    public static ResultProtocol<Void> runAndGetResult(ExecutionPolicy policy, UnsafeRunnable runnable) {
        // Same shape as the routed variant, minus the error policy. Ok carries no value here
        // either.
        return policy.asRunnable(runnable);
    }

    /**
     * Attempts to get a value from a supplier. If it fails, returns a fallback value.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error policy for reporting errors
     * @param taskId      task identifier for error reporting
     * @param supplier    the unsafe supplier to execute
     * @param fallback    the fallback value to use on failure
     * @param <T>         the type returned by the supplier
     * @return the supplied value, or the fallback
     */
    public static <T> T getAndFallback(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, UnsafeSupplier<T> supplier, T fallback) {
        // getValue() wraps Ok values with Optional.ofNullable. A supplier that succeeds but
        // returns null therefore also yields the fallback, the same as a Fail. For example, a
        // supplier returning null with fallback "x" gives "x".
        return errorPolicy.handle(taskId, policy.asSupplier(supplier))
                .getValue()
                .orElse(fallback);
    }

    /**
     * Gets a value from a supplier, returning a fallback on failure, without error routing.
     *
     * @param policy   the execution policy to apply
     * @param supplier the unsafe supplier to execute
     * @param fallback the fallback value to use on failure
     * @param <T>      the type returned by the supplier
     * @return the supplied value, or the fallback
     */
    @OpaqueMethod
    public static <T> T getAndFallback(ExecutionPolicy policy, UnsafeSupplier<T> supplier, T fallback) {
        // A successful null and a failure both end in the fallback. Use getRaw to tell them apart.
        return policy.asSupplier(supplier)
                .getValue()
                .orElse(fallback);
    }

    /**
     * Gets a value from a supplier, returning {@code null} on failure.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error handling policy
     * @param taskId      the ID of the task, used for error reporting
     * @param supplier    the unsafe supplier to execute
     * @param <T>         the type returned by the supplier
     * @return the result of the supplier or {@code null} if it fails
     */
    public static <T> T get(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, UnsafeSupplier<T> supplier) {
        // Null comes back both when the supplier fails and when it succeeds with null. Callers
        // cannot tell these apart from this return value.
        return errorPolicy.handle(taskId, policy.asSupplier(supplier))
                .getValue()
                .orElse(null);
    }

    /**
     * Gets a value from a supplier without error routing, returning {@code null} on failure.
     *
     * @param policy   the execution policy to apply
     * @param supplier the unsafe supplier to execute
     * @param <T>      the type returned by the supplier
     * @return the result or {@code null}
     */
    @OpaqueMethod
    public static <T> T get(ExecutionPolicy policy, UnsafeSupplier<T> supplier) {
        // Null is ambiguous here too: it may be a failure or a real null value.
        return policy.asSupplier(supplier)
                .getValue()
                .orElse(null);
    }

    /**
     * Runs a supplier and returns a raw {@link ResultProtocol}, routing failures through the error policy.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error policy
     * @param taskId      task identifier
     * @param supplier    the unsafe supplier
     * @param <T>         the type of value
     * @return the resulting {@link ResultProtocol}
     */
    public static <T> ResultProtocol<T> getRaw(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, UnsafeSupplier<T> supplier) {
        // Use this form when a successful null must be told apart from a failure.
        return errorPolicy.handle(taskId, policy.asSupplier(supplier));
    }

    /**
     * Runs a supplier and returns a raw {@link ResultProtocol} without error routing.
     *
     * @param policy   the execution policy to apply
     * @param supplier the unsafe supplier
     * @param <T>      the type of value
     * @return the resulting {@link ResultProtocol}
     */
    @OpaqueMethod
    public static <T> ResultProtocol<T> getRaw(ExecutionPolicy policy, UnsafeSupplier<T> supplier) {
        // Returns the policy's result as is, so the Ok/Fail distinction is kept.
        return policy.asSupplier(supplier);
    }

    /**
     * Transforms a value using the specified policy and error handling.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error handling policy
     * @param taskId      the ID of the task, used for error reporting
     * @param context     the input value
     * @param function    the unsafe function to apply
     * @param <T>         the input type
     * @param <R>         the output type
     * @return the transformed result or {@code null} if it fails
     */
    public static <T, R> R transform(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, T context, UnsafeFunction<T, R> function) {
        // A function that succeeds with null is indistinguishable from a failure; both return
        // null.
        return errorPolicy.handle(taskId, policy.asFunction(context, function))
                .getValue()
                .orElse(null);
    }

    /**
     * Transforms a value using the specified policy without error routing.
     *
     * @param policy  the execution policy to apply
     * @param context the input value
     * @param function the unsafe function to apply
     * @param <T>     the input type
     * @param <R>     the output type
     * @return the transformed result or {@code null}
     */
    @OpaqueMethod
    public static <T, R> R transform(ExecutionPolicy policy, T context, UnsafeFunction<T, R> function) {
        // Failure and a null result both come back as null.
        return policy.asFunction(context, function)
                .getValue()
                .orElse(null);
    }

    /**
     * Transforms a value with error handling, returning a fallback on failure.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error handling policy
     * @param taskId      the ID of the task, used for error reporting
     * @param context     the input value
     * @param function    the unsafe function to apply
     * @param fallback    the fallback value to use on failure
     * @param <T>         the input type
     * @param <R>         the output type
     * @return the transformed value or the fallback
     */
    public static <T, R> R transformAndFallback(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, T context, UnsafeFunction<T, R> function, R fallback) {
        // The fallback also replaces a successful null result, not only a Fail.
        return errorPolicy.handle(taskId, policy.asFunction(context, function))
                .getValue()
                .orElse(fallback);
    }

    /**
     * Transforms a value with fallback support, without error routing.
     *
     * @param policy  the execution policy to apply
     * @param context the input value
     * @param function the unsafe function to apply
     * @param fallback the fallback value to use on failure
     * @param <T>     the input type
     * @param <R>     the output type
     * @return the transformed value or the fallback
     */
    @OpaqueMethod
    public static <T, R> R transformAndFallback(ExecutionPolicy policy, T context, UnsafeFunction<T, R> function, R fallback) {
        // An Ok holding null falls through to the fallback as well.
        return policy.asFunction(context, function)
                .getValue()
                .orElse(fallback);
    }

    /**
     * Transforms a value and returns the result as a {@link ResultProtocol}, handling errors via the {@link ErrorPolicy}.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error policy
     * @param taskId      the ID of the task, used for error reporting
     * @param context     the input value
     * @param function    the unsafe function to apply
     * @param <T>         the input type
     * @param <R>         the output type
     * @return the result or a failure wrapped in a {@link ResultProtocol}
     */
    public static <T, R> ResultProtocol<R> transformAndGetResult(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, T context, UnsafeFunction<T, R> function) {
        // The raw result keeps failure apart from a successful null.
        return errorPolicy.handle(taskId, policy.asFunction(context, function));
    }

    /**
     * Transforms a value and returns a {@link ResultProtocol}, without routing errors.
     *
     * @param policy  the execution policy to apply
     * @param context the input value
     * @param function the unsafe function to apply
     * @param <T>     the input type
     * @param <R>     the output type
     * @return the result wrapped in {@link ResultProtocol}
     */
    @OpaqueMethod
    public static <T, R> ResultProtocol<R> transformAndGetResult(ExecutionPolicy policy, T context, UnsafeFunction<T, R> function) {
        // The policy's result is returned without any error routing.
        return policy.asFunction(context, function);
    }

    /**
     * Tests a value with error handling via the {@link ErrorPolicy}.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error handling policy
     * @param taskId      the ID of the task, used for error reporting
     * @param value       the value to test
     * @param predicate   the unsafe predicate to evaluate
     * @param <T>         the type of the value
     * @return the result of the predicate or {@code false} if it fails
     */
    public static <T> boolean test(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, T value, UnsafePredicate<T> predicate) {
        // Failure reads as false, so a predicate that throws looks the same as one that returned
        // false. Use testAndFallback with true to make failures visible.
        return errorPolicy.handle(taskId, policy.asPredicate(value, predicate))
                .getValue()
                .orElse(false);
    }

    /**
     * Tests a value without error routing.
     *
     * @param policy    the execution policy to apply
     * @param value     the value to test
     * @param predicate the unsafe predicate to evaluate
     * @param <T>       the type of the value
     * @return the result of the predicate or {@code false}
     */
    @OpaqueMethod
    public static <T> boolean test(ExecutionPolicy policy, T value, UnsafePredicate<T> predicate) {
        // A throwing predicate and a false answer both return false.
        return policy.asPredicate(value, predicate)
                .getValue()
                .orElse(false);
    }

    /**
     * Tests a value with error handling and fallback support.
     *
     * @param policy      the execution policy to apply
     * @param errorPolicy the error handling policy
     * @param taskId      the ID of the task, used for error reporting
     * @param value       the value to test
     * @param predicate   the unsafe predicate to evaluate
     * @param fallback    the fallback value to use on failure
     * @param <T>         the type of the value
     * @return the result of the predicate or the fallback
     */
    public static <T> boolean testAndFallback(ExecutionPolicy policy, ErrorPolicy errorPolicy, String taskId, T value, UnsafePredicate<T> predicate, boolean fallback) {
        // The fallback only applies when the Optional is empty. A predicate that returns false
        // still gives false, even with fallback true.
        return errorPolicy.handle(taskId, policy.asPredicate(value, predicate))
                .getValue()
                .orElse(fallback);
    }

    /**
     * Tests a value with fallback support, without error routing.
     *
     * @param policy    the execution policy to apply
     * @param value     the value to test
     * @param predicate the unsafe predicate to evaluate
     * @param fallback  the fallback value to use on failure
     * @param <T>       the type of the value
     * @return the result of the predicate or the fallback
     */
    @OpaqueMethod
    public static <T> boolean testAndFallback(ExecutionPolicy policy, T value, UnsafePredicate<T> predicate, boolean fallback) {
        // Same rule: only a failure or an absent value picks the fallback.
        return policy.asPredicate(value, predicate)
                .getValue()
                .orElse(fallback);
    }

}
