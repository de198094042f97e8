package lannerix.sl.library.exceptions;

/**
 * Custom exception for {@link Capability} related errors.
 * This exception is used to indicate that something is wrong with the current Capability system.
 *
 * @see SLExceptions
 */
public class CapabilityRunException extends SLExceptions
{
    /**
     * Both constructors require a cause; there is no message-only form.
     */
    public CapabilityRunException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public CapabilityRunException(Throwable cause)
    {
        super(cause);
    }


}
