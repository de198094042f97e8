package lannerix.sl.library.exceptions;

/**
 * Exception thrown whenever the packet system is not able to find a specific packet.
 *
 * @see SLExceptions
 * */
public class PackerFinderException extends SLExceptions
{
    /**
     * Like every SLExceptions subtype, these record no stack trace of their own, so any cause
     * holds the trace.
     */
    public PackerFinderException(String message)
    {
        super(message);
    }

    public PackerFinderException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public PackerFinderException(Throwable cause)
    {
        super(cause);
    }


}
