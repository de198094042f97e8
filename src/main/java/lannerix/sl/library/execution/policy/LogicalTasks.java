package lannerix.sl.library.execution.policy;

import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.library.annotations.ThreadSafe;
import lannerix.sl.library.functional.UnsafeRunnable;
import lannerix.sl.library.functional.UnsafeUnaryOperator;

/**
 * Utility class that provides static methods to execute tasks conditionally based on a given {@link LogicalPolicy}.
 * <p>
 * Each method delegates execution to {@link ExecutionTasks} using the {@link ExecutionPolicy#RESIST} strategy.
 */
public final class LogicalTasks {

    /**
     * Static helpers only, so the constructor is private and never called.
     */
    private LogicalTasks() {
    }

    /**
     * Executes a context-aware operation if the logical side is valid.
     *
     * @param logicalPolicy Logical side to check
     * @param errorPolicy   Error handling strategy
     * @param taskId        Identifier for diagnostics
     * @param context       Input context
     * @param operator      Unsafe operator to apply
     */
    @ThreadSafe
    public static <T> void operate(LogicalPolicy logicalPolicy, ErrorPolicy errorPolicy, String taskId, T context, UnsafeUnaryOperator<T> operator) {
        // The side is checked before anything runs. When it does not match, the operator is never
        // invoked and the error policy never hears about it.
        if (logicalPolicy.isValidSide()) {
            // Always runs under RESIST; callers cannot choose another execution policy here.
            ExecutionTasks.operate(ExecutionPolicy.RESIST, errorPolicy, taskId, context, operator);
        }
    }

    /**
     * Same as {@link #operate(LogicalPolicy, ErrorPolicy, String, Object, UnsafeUnaryOperator)} but without task diagnostics.
     */
    @ThreadSafe
    @OpaqueMethod
    public static <T> void operate(LogicalPolicy logicalPolicy, T context, UnsafeUnaryOperator<T> operator) {
        // Skipped silently when the side does not match.
        if (logicalPolicy.isValidSide()) {
            ExecutionTasks.operate(ExecutionPolicy.RESIST, context, operator);
        }
    }

    /**
     * Executes an operation and returns the result if the logical side is valid.
     *
     * @param logicalPolicy Logical side to check
     * @param errorPolicy   Error handling strategy
     * @param taskId        Identifier for diagnostics
     * @param context       Input context
     * @param operator      Unsafe operator to apply
     * @return Result wrapped in {@link ResultProtocol}, or {@code null} if skipped
     */
    @ThreadSafe
    public static <T> ResultProtocol<T> operateAndGetResult(LogicalPolicy logicalPolicy, ErrorPolicy errorPolicy, String taskId, T context, UnsafeUnaryOperator<T> operator) {
        // The side check comes first, so an invalid side never reaches the operator.
        if (logicalPolicy.isValidSide()) {
            // Only this path produces a ResultProtocol.
            return ExecutionTasks.operateAndGetResult(ExecutionPolicy.RESIST, errorPolicy, taskId, context, operator);
        }
        // Null means "skipped for this side". It is different from a Fail, so callers must check
        // for null before using the result.
        return null;
    }

    /**
     * Same as {@link #operateAndGetResult(LogicalPolicy, ErrorPolicy, String, Object, UnsafeUnaryOperator)} but without task diagnostics.
     */
    @ThreadSafe
    @OpaqueMethod
    public static <T> ResultProtocol<T> operateAndGetResult(LogicalPolicy logicalPolicy, T context, UnsafeUnaryOperator<T> operator) {
        // Skipped silently when the side does not match.
        if (logicalPolicy.isValidSide()) {
            // Only this path produces a ResultProtocol.
            return ExecutionTasks.operateAndGetResult(ExecutionPolicy.RESIST, context, operator);
        }
        // Null signals a skipped run, not a failure.
        return null;
    }

    /**
     * Executes a {@link UnsafeRunnable} if the logical side is valid.
     *
     * @param logicalPolicy Logical side to check
     * @param errorPolicy   Error handling strategy
     * @param taskId        Identifier for diagnostics
     * @param runnable      Unsafe runnable to execute
     */
    @ThreadSafe
    public static void run(LogicalPolicy logicalPolicy, ErrorPolicy errorPolicy, String taskId, UnsafeRunnable runnable) {
        // Skipped silently when the side does not match.
        if (logicalPolicy.isValidSide()) {
            // Goes through runAndGetResult and drops the result, which matches ExecutionTasks.run
            // with RESIST.
            ExecutionTasks.runAndGetResult(ExecutionPolicy.RESIST, errorPolicy, taskId, runnable);
        }
    }

    /**
     * Same as {@link #run(LogicalPolicy, ErrorPolicy, String, UnsafeRunnable)} but without task diagnostics.
     */
    @ThreadSafe
    @OpaqueMethod
    public static void run(LogicalPolicy logicalPolicy, UnsafeRunnable runnable) {
        // Skipped silently when the side does not match.
        if (logicalPolicy.isValidSide()) {
            // The result is dropped and the error policy is not involved.
            ExecutionTasks.runAndGetResult(ExecutionPolicy.RESIST, runnable);
        }
    }

    /**
     * Executes an {@link UnsafeRunnable} and returns a {@link ResultProtocol} describing the result.
     *
     * @param logicalPolicy Logical side to check
     * @param errorPolicy   Error handling strategy
     * @param taskId        Identifier for diagnostics
     * @param runnable      Unsafe runnable to execute
     * @return Result wrapped in {@link ResultProtocol}, or {@code null} if skipped
     */
    @ThreadSafe
    public static ResultProtocol<Void> runAndGetResult(LogicalPolicy logicalPolicy, ErrorPolicy errorPolicy, String taskId, UnsafeRunnable runnable) {
        // The side check comes first, so an invalid side never reaches the runnable.
        if (logicalPolicy.isValidSide()) {
            // Only this path produces a ResultProtocol.
            return ExecutionTasks.runAndGetResult(ExecutionPolicy.RESIST, errorPolicy, taskId, runnable);
        }
        // Null here means the side did not match. A run that succeeded gives VOID-style Ok
        // instead.
        return null;
    }

    /**
     * Same as {@link #runAndGetResult(LogicalPolicy, ErrorPolicy, String, UnsafeRunnable)} but without task diagnostics.
     */
    @ThreadSafe
    @OpaqueMethod
    public static ResultProtocol<Void> runAndGetResult(LogicalPolicy logicalPolicy, UnsafeRunnable runnable) {
        // Skipped silently when the side does not match.
        if (logicalPolicy.isValidSide()) {
            return ExecutionTasks.runAndGetResult(ExecutionPolicy.RESIST, runnable);
        }
        // Null signals a skipped run; callers must check for it before calling result methods.
        return null;
    }
}
