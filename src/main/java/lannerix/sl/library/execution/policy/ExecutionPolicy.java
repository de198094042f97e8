package lannerix.sl.library.execution.policy;

import net.minecraftforge.fml.loading.FMLLoader;

import lannerix.sl.library.exceptions.RunnableConditionalException;
import lannerix.sl.library.functional.UnsafeFunction;
import lannerix.sl.library.functional.UnsafePredicate;
import lannerix.sl.library.functional.UnsafeRunnable;
import lannerix.sl.library.functional.UnsafeSupplier;
import lannerix.sl.library.functional.UnsafeUnaryOperator;

/**
 * Each constant turns a callable's outcome into a ResultProtocol or throws; ErrorPolicy decides
 * what happens to returned failures.
 */
public enum ExecutionPolicy
{
    /**
     * Act in production.<br>
     * In production, failures are caught and returned as a failed {@link ResultProtocol}, usually to be handled
     * through {@link ErrorPolicy}; only predicates rethrow their failures. Outside production it behaves like {@link #ABORT}.<br>
     * This enum is appropriate when you should not risk crashing the environment.
     * */
    RESIST
    {
        /**
         * <strong>Do not forget to notify Errors that arise when trying to act according.</strong>
         * @param context the value passed to the operator.
         * @param operator the operator which will act.
         */
        @Override
        public <T> ResultProtocol<T> asOperation(T context, UnsafeUnaryOperator<T> operator)
        {
            // Checked on every call, so behaviour follows the loader's production flag, not a
            // value fixed at startup.
            if (FMLLoader.isProduction())
                try
                {
                    return ResultProtocol.success(operator.apply(context));
                }
                catch (Exception exception)
                {
                    return ResultProtocol.failure(exception);
                }
            else
                return ABORT.asOperation(context, operator);
        }

        @Override
        public <T> ResultProtocol<T> asSupplier(UnsafeSupplier<T> supplier)
        {
            if (FMLLoader.isProduction())
                try
                {
                    return ResultProtocol.success(supplier.get());
                }
                catch (Exception exception)
                {
                    return ResultProtocol.failure(exception);
                }
            else
                return ABORT.asSupplier(supplier);
        }

        @Override
        public <T, R> ResultProtocol<R> asFunction(T context, UnsafeFunction<T, R> function)
        {
            if (FMLLoader.isProduction())
                try
                {
                    return ResultProtocol.success(function.apply(context));
                }
                catch (Exception exception)
                {
                    return ResultProtocol.failure(exception);
                }
            else
                return ABORT.asFunction(context, function);
        }

        @Override
        public ResultProtocol<Void> asRunnable(UnsafeRunnable runnable)
        {
            if (FMLLoader.isProduction())
                try
                {
                    runnable.run();
                    // Shared constant rather than a new result per call.
                    return ResultProtocol.VOID_SUCCESS;
                }
                catch (Exception exception)
                {
                    return ResultProtocol.failure(exception);
                }
            else
                return ABORT.asRunnable(runnable);
        }

        @Override
        public<T> ResultProtocol<Boolean> asPredicate(T value, UnsafePredicate<T> predicate)
        {
            if (FMLLoader.isProduction())
                try
                {
                    return ResultProtocol.success(predicate.test(value));
                }
                catch (Exception exception)
                {
                    // Predicates rethrow even in production, unlike the other RESIST methods.
                    throw getException(exception);
                }
            else
                return ABORT.asPredicate(value, predicate);
        }
    },

    /**
     * In production or not, any failure is propagated critically. It is ideal to use this only when there is no other way around.<br>
     * If there was an exception thrown from this, it would be <strong>rebuilt</strong> as {@link RunnableConditionalException}
     * */
    ABORT
    {
        /**
         * @param context the value passed to the operator.
         * @param operator the operator which will act.
         */
        @Override
        public <T> ResultProtocol<T> asOperation(T context, UnsafeUnaryOperator<T> operator)
        {
            try
            {
                // Only Exception is caught; Errors pass through unwrapped in both policies.
                return ResultProtocol.success(operator.apply(context));
            }
            catch (Exception exception)
            {
                // The original is kept as cause, with its own stack trace.
                throw getException(exception);
            }
        }

        @Override
        public <T> ResultProtocol<T> asSupplier(UnsafeSupplier<T> supplier)
        {
            try
            {
                return ResultProtocol.success(supplier.get());
            }
            catch (Exception exception)
            {
                throw getException(exception);
            }
        }

        @Override
        public <T, R> ResultProtocol<R> asFunction(T context, UnsafeFunction<T, R> function)
        {
            try
            {
                return ResultProtocol.success(function.apply(context));
            }
            catch (Exception exception)
            {
                throw getException(exception);
            }
        }

        @Override
        public ResultProtocol<Void> asRunnable(UnsafeRunnable runnable)
        {
            try
            {
                runnable.run();
                return ResultProtocol.VOID_SUCCESS;
            }
            catch (Exception exception)
            {
                throw getException(exception);
            }
        }

        @Override
        public<T> ResultProtocol<Boolean> asPredicate(T value, UnsafePredicate<T> predicate)
        {
            try
            {
                return ResultProtocol.success(predicate.test(value));
            }
            catch (Exception exception)
            {
                throw getException(exception);
            }

        }
    };

    /**
     * The text differs by environment: in production it cites instance configuration, in
     * development the development environment.
     */
    private static RunnableConditionalException getException(Exception exception)
    {
        String message = "A fatal error occurred. " +
                (FMLLoader.isProduction() ? "Given the configuration of your instance," :
                        "Since it is in a development environment, the decision has been made to abort if the instance") +
                " it has been decided to allow the failure to propagate critically throughout your system until it crashes." + " " +
                "The details of the failure are:";
        return new RunnableConditionalException(message, exception);
    }

    /**
     * Executes the given operator with context and acts accordingly.
     * @param context the value passed to the operator.
     * @param operator the operator which will act.
     */
    public abstract<T> ResultProtocol<T> asOperation(T context, UnsafeUnaryOperator<T> operator);

    /**
     * Executes the given Runnable and acts accordingly.
     */
    public abstract ResultProtocol<Void> asRunnable(UnsafeRunnable runnable);

    /**
     * Executes the given Supplier and acts accordingly.
     * @param supplier the supplier which will be applied.
     */
    public abstract <T> ResultProtocol<T> asSupplier(UnsafeSupplier<T> supplier);

    /**
     * Executes the given Function and acts accordingly.
     * @param function the function which will be applied.
     * @param context a value to apply to the function.
     * */
    public abstract<T, R> ResultProtocol<R> asFunction(T context, UnsafeFunction<T, R> function);

    /**
     * Executes the given predicate and acts accordingly.
     * @param predicate the predicate which will be applied.
     * @param value a value to apply to this predicate.
     */
    public abstract <T> ResultProtocol<Boolean> asPredicate(T value, UnsafePredicate<T> predicate);

}
