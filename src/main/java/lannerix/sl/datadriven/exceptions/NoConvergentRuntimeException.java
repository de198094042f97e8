package lannerix.sl.datadriven.exceptions;

/**
 * Exception thrown when a runtime error occurs that does not conform to the
 * expected behavior or configurations of the system. This exception is
 * typically used to indicate that the system or process encountered a
 * non-convergent state during execution.
 *
 * <hr><i style="color: #00FFFF">- Use in functions where valid data matching protocols is required.</i>
 * <hr><i style="color: #00FFFF">- Encryption or Security Policies.</i>
 */
public class NoConvergentRuntimeException extends Exception{

    /**
     * Checked exception, since it extends Exception and not RuntimeException; any code that throws
     * it must declare or catch it.
     */
    public NoConvergentRuntimeException(String message) {
        super(message);
    }

}
