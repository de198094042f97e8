package lannerix.sl.library.exceptions;

/**
 * Exception for when a packet synchronization has failed.
 * */
public class SyncPacketException extends SLExceptions
{
    /**
     * Use the two-argument form to keep the underlying failure as the cause.
     */
    public SyncPacketException(String message)
    {
        super(message);
    }

    public SyncPacketException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
