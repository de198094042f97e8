/*
 * A runnable whose body may throw any checked Exception to its caller.
 */
package lannerix.sl.library.functional;

@FunctionalInterface
public interface UnsafeRunnable {
    void run() throws Exception;
}
