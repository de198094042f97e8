/*
 * Unchecked exception for the library that wraps a message, a cause or both, and returns itself
 * from fillInStackTrace so no stack frames are recorded.
 */
package lannerix.sl.library.exceptions.base;

public class SLExceptions extends RuntimeException {
    public SLExceptions(Throwable cause) {
        super(cause);
    }

    public SLExceptions(String message) {
        super(message);
    }

    public SLExceptions(String message, Throwable cause) {
        super(message, cause);
    }
    // Prevents Stack Trace Filling
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
