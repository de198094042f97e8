package lannerix.sl.library.exceptions;

/**
 * Custom runnable exception for error propagation.
 * This exception is used to handle error propagation when execution is critically defined by your implementation.
 * @see SLExceptions
 */
public class RunnableConditionalException extends SLExceptions
{
    public RunnableConditionalException(Exception exception)
    {
        super(exception);
    }

    public RunnableConditionalException(String message)
    {
        super(message);
    }

    /**
     * ExecutionPolicy builds this with a fixed message and the original exception as cause, so the
     * real failure is read from getCause().
     */
    public RunnableConditionalException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public RunnableConditionalException(String message, Exception exception)
    {
        super(message, exception);
    }


}
