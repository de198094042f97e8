/*
 * A predicate whose test may throw any checked exception.
 */
package lannerix.sl.library.functional;

@FunctionalInterface
public interface UnsafePredicate<T> {
    boolean test(T t) throws Exception;
}
