package lannerix.sl.library.execution.policy;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Represents the result of a computation that may either succeed with a value
 * or fail with an exception.
 * <p>
 * Implemented as a sealed interface with two variants:
 * <ul>
 *     <li>{@link Ok} - Success case containing a value (nullable)</li>
 *     <li>{@link Fail} - Failure case containing an exception</li>
 * </ul>
 *
 * @param <T> The type of the success value
 */
public sealed interface ResultProtocol<T> permits ResultProtocol.Ok, ResultProtocol.Fail {

    /**
     * One shared, implicitly public static final instance. Its getValue() is empty, so use
     * isSuccess() to tell it from a Fail.
     */
    ResultProtocol<Void> VOID_SUCCESS = new Ok<>(null);

    /**
     * Gets the success value wrapped in an Optional.
     *
     * @return Optional containing the value if Ok, empty if Fail
     */
    Optional<T> getValue();

    /**
     * Gets the error wrapped in an Optional.
     *
     * @return Optional containing the exception if Fail, empty if Ok
     */
    Optional<Exception> getError();

    /**
     * Checks if this result represents a success.
     *
     * @return true if this is an Ok instance
     */
    default boolean isSuccess() {
        // The sealed permits clause means exactly one of isSuccess and isFailure is true.
        return this instanceof Ok;
    }

    /**
     * Checks if this result represents a failure.
     *
     * @return true if this is a Fail instance
     */
    default boolean isFailure() {
        return this instanceof Fail;
    }

    /**
     * Executes the action if this is a success.
     *
     * @param action Consumer to handle the success value
     */
    default void ifSuccess(Consumer<T> action) {
        if (this instanceof Ok<T> ok) {
            // The action receives the value even when it is null.
            action.accept(ok.value());
        }
    }

    /**
     * Executes the action if this is a failure.
     *
     * @param action Consumer to handle the exception
     */
    default void ifFailure(Consumer<Exception> action) {
        if (this instanceof Fail<T> fail) {
            action.accept(fail.error());
        }
    }

    /**
     * Maps the success value using the provided function.
     * If this is a failure, the original exception is preserved.
     *
     * @param mapper Function to transform the value
     * @param <U>    Type of the transformed value
     * @return New ResultProtocol with transformed value or same exception
     */
    default <U> ResultProtocol<U> map(Function<T, U> mapper) {
        if (this instanceof Ok<T> ok) {
            // A mapper that returns null gives Ok(null), not a Fail.
            return new Ok<>(mapper.apply(ok.value()));
        } else if (this instanceof Fail<T> fail) {
            // A new Fail is built because the type parameter changes from T to U; the exception
            // object stays the same.
            return new Fail<>(fail.error());
        }
        // Unreachable while Ok and Fail are the only permitted subtypes.
        throw new IllegalStateException("The operation fell into an unattainable state");
    }

    /**
     * Maps the success value using the provided function that returns another ResultProtocol.
     * Enables chaining of result-producing operations.
     *
     * @param mapper Function that transforms the value into a new ResultProtocol
     * @param <U>    Type of the resulting value
     * @return New ResultProtocol from the mapper function or original exception
     */
    default <U> ResultProtocol<U> flatMap(Function<T, ResultProtocol<U>> mapper) {
        if (this instanceof Ok<T> ok) {
            // The mapper's result is returned as is. A mapper that returns null makes this method
            // return null.
            return mapper.apply(ok.value());
        } else if (this instanceof Fail<T> fail) {
            // The exception is carried over under the new type parameter.
            return new Fail<>(fail.error());
        }
        // Unreachable while Ok and Fail are the only permitted subtypes.
        throw new IllegalStateException("The operation fell into an unattainable state");
    }

    /**
     * Processes the result by applying either the success or failure handler.
     *
     * @param onSuccess Function to apply if Ok
     * @param onFailure Function to apply if Fail
     * @param <U>       Type of the result after transformation
     * @return Result of applying the appropriate function
     */
    default <U> U fold(Function<T, U> onSuccess, Function<Exception, U> onFailure) {
        if (this instanceof Ok<T> ok) {
            return onSuccess.apply(ok.value());
        } else if (this instanceof Fail<T> fail) {
            return onFailure.apply(fail.error());
        }
        // Unreachable while Ok and Fail are the only permitted subtypes.
        throw new IllegalStateException("The operation fell into an unattainable state");
    }

    /**
     * Provides a fallback value if this is a failure.
     * If Ok, returns the original value.
     *
     * @param fallback Function to generate recovery value
     * @return Recovered result with fallback value if Fail
     */
    default ResultProtocol<T> recover(Function<Exception, T> fallback) {
        if (this instanceof Ok<T> ok) {
            // The same instance is returned, not a copy.
            return ok;
        } else if (this instanceof Fail<T> fail) {
            // Always an Ok afterwards, even if the fallback returns null.
            return new Ok<>(fallback.apply(fail.error()));
        }
        throw new IllegalStateException("The operation fell into an unattainable state");
    }

    /**
     * Like {@link #recover}, but the recovery function returns a ResultProtocol itself.
     *
     * @param recovery Function to generate the recovery result
     * @return Original Ok, or the result of the recovery function if Fail
     */
    default ResultProtocol<T> recoverWith(Function<Exception, ResultProtocol<T>> recovery) {
        if (this instanceof Ok<T> ok) {
            return ok;
        } else if (this instanceof Fail<T> fail) {
            return recovery.apply(fail.error());
        }
        // Unreachable while Ok and Fail are the only permitted subtypes.
        throw new IllegalStateException("The operation fell into an unattainable state");
    }

    /**
     * Filters the success value with a predicate.
     * If predicate fails, converts to failure with the provided exception.
     *
     * @param predicate Condition to check the value
     * @param onFail    Function to generate exception if predicate fails
     * @return Original Ok or new Fail if predicate fails
     */
    default ResultProtocol<T> filter(Predicate<T> predicate, Function<T, Exception> onFail) {
        if (this instanceof Ok<T> ok) {
            // onFail must not return null, or the Fail constructor throws NullPointerException.
            return predicate.test(ok.value()) ? ok : new Fail<>(onFail.apply(ok.value()));
        } else if (this instanceof Fail<T> fail) {
            // A failure passes through without testing the predicate.
            return fail;
        }
        throw new IllegalStateException("The operation fell into an unattainable state");
    }

    /**
     * Side-effect operation that doesn't transform the result.
     * Useful for debugging or logging.
     *
     * @param action Consumer to handle the success value
     * @return This instance unchanged
     */
    default ResultProtocol<T> peek(Consumer<T> action) {
        ifSuccess(action);
        return this;
    }

    /**
     * Runs the action only for a Fail and returns this same instance, mirroring peek.
     */
    default ResultProtocol<T> peekError(Consumer<Exception> action) {
        ifFailure(action);
        return this;
    }

    /**
     * Provides a default value if this is a failure.
     *
     * @param defaultValue Value to return if Fail
     * @return Success value or provided default
     */
    default T orElse(T defaultValue) {
        if (this instanceof Ok<T> ok) {
            // Unlike getValue().orElse, an Ok holding null returns null here rather than the
            // default.
            return ok.value();
        } else if (this instanceof Fail<T> fail) {
            return defaultValue;
        }
        throw new IllegalStateException("The operation fell into an unattainable state");
    }

    /**
     * Provides a computed default value if this is a failure.
     *
     * @param supplier Function to generate default value
     * @return Success value or computed default
     */
    default T orElseGet(Function<Exception, T> supplier) {
        if (this instanceof Ok<T> ok) {
            // The supplier is called only for a Fail, with that Fail's exception.
            return ok.value();
        } else if (this instanceof Fail<T> fail) {
            return supplier.apply(fail.error());
        }
        throw new IllegalStateException("The operation fell into an unattainable state");
    }

    /**
     * Transforms the exception if this is a failure.
     *
     * @param mapper Function to map the exception
     * @param <E>    Type of the new exception
     * @return Original Ok or new Fail with transformed exception
     */
    default <E extends Exception> ResultProtocol<T> mapError(Function<Exception, E> mapper) {
        if (this instanceof Ok<T> ok) {
            return ok;
        } else if (this instanceof Fail<T> fail) {
            // A mapper that returns null makes the Fail constructor throw NullPointerException.
            return new Fail<>(mapper.apply(fail.error()));
        }
        throw new IllegalStateException("The operation fell into an unattainable state");
    }

    /**
     * Converts this result to an Optional, discarding exception information.
     *
     * @return Optional containing value if Ok, empty if Fail
     */
    default Optional<T> toOptional() {
        // An Ok holding null becomes an empty Optional, the same as a Fail.
        return getValue();
    }

    /**
     * Factory method for creating a success result.
     *
     * @param value Success value (nullable)
     * @param <T>   Type of the value
     * @return Ok instance wrapping the value
     */
    static <T> ResultProtocol<T> success(T value) {
        return new Ok<>(value);
    }

    /**
     * Factory method for creating a failure result.
     *
     * @param error Exception to wrap (must not be null)
     * @param <T>   Type of the value (for type inference)
     * @return Fail instance wrapping the exception
     */
    static <T> ResultProtocol<T> failure(Exception error) {
        // Passing null throws NullPointerException from the Fail constructor.
        return new Fail<>(error);
    }

    /**
     * Success variant of ResultProtocol.
     *
     * @param <T>   Type of the success value
     * @param value The success value (can be null)
     */
    record Ok<T>(T value) implements ResultProtocol<T> {
        @Override
        public Optional<T> getValue() {
            // An Ok holding null gives an empty Optional, so getValue() alone cannot tell success
            // from failure.
            return Optional.ofNullable(value);
        }

        @Override
        public Optional<Exception> getError() {
            return Optional.empty();
        }
    }

    /**
     * Failure variant of ResultProtocol.
     *
     * @param <T>   Type parameter (for consistency with Ok)
     * @param error The exception (must not be null)
     */
    record Fail<T>(Exception error) implements ResultProtocol<T> {
        public Fail {
            // Guarantees getError() can use Optional.of and that a Fail always has a cause.
            Objects.requireNonNull(error, "[ResultProtocol<>] Fail cannot wrap a null exception");
        }

        @Override
        public Optional<T> getValue() {
            return Optional.empty();
        }

        @Override
        public Optional<Exception> getError() {
            return Optional.of(error);
        }
    }
}
