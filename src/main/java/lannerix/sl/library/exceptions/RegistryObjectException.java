package lannerix.sl.library.exceptions;

/**
 * Custom exception for {@link RegistryAccess} related errors.
 * This exception is used to indicate that something is wrong with the current RegistryAccess system.
 *
 * @see SLExceptions
 */
public class RegistryObjectException extends SLExceptions
{
    public RegistryObjectException(String message)
    {
        super(message);
    }

    /**
     * When the argument's static type is an Exception, these Exception overloads win over the
     * Throwable ones as more specific. Both reach the same base behaviour.
     */
    public RegistryObjectException(Exception exception)
    {
        super(exception);
    }

    public RegistryObjectException(String message, Exception exception)
    {
        super(message, exception);
    }

    public RegistryObjectException(Throwable cause)
    {
        super(cause);
    }

    public RegistryObjectException(String message, Throwable cause)
    {
        super(message, cause);
    }


}
