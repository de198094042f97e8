/*
 * Supplies a value like Supplier, but its get may throw a checked Exception.
 */
package lannerix.sl.library.functional;

@FunctionalInterface
public interface UnsafeSupplier<T> {
    T get() throws Exception;
}
