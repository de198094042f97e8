package lannerix.sl.library.exceptions;

/**
 * Exception thrown when no suitable packet can be found to send a packet.
 * */
public class OutrangePacketException extends SLExceptions
{
    /**
     * Message-only; this exception never carries a cause.
     */
    public OutrangePacketException(String message)
    {
        super(message);
    }
}
