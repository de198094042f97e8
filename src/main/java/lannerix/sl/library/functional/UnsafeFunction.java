/*
 * A function whose apply may throw any checked exception.
 */
package lannerix.sl.library.functional;

@FunctionalInterface
public interface UnsafeFunction<T, R> {
    R apply(T t) throws Exception;
}
