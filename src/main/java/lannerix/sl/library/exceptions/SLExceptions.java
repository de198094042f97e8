package lannerix.sl.library.exceptions;

/**
 * Base exception class for the SL Library.
 *
 * <p>This class is a thin extension of {@link RuntimeException} and serves as a foundation
 * for more specific SL-related exceptions.
 */
public class SLExceptions extends RuntimeException
{
    /**
     * Unchecked base, so subclasses can cross lambdas and executors without being declared.
     */
    public SLExceptions(Exception exception)
    {
        super(exception);
    }

    public SLExceptions(String message, Exception exception)
    {
        super(message, exception);
    }

    public SLExceptions(Throwable cause)
    {
        super(cause);
    }

    public SLExceptions(String message)
    {
        super(message);
    }

    public SLExceptions(String message, Throwable cause)
    {
        super(message, cause);
    }

    // Skips capturing the stack trace.
    @Override
    public synchronized Throwable fillInStackTrace()
    {
        // Leaving the trace empty keeps construction cheap. Logs show no frames for these types,
        // so only a cause's trace points at failing code.
        return this;
    }
}
