/*
 * Three-argument counterpart of BiConsumer: takes three values and returns nothing.
 */
package lannerix.sl.library.functional;

@FunctionalInterface
public interface TriConsumer<A, B, C> {
    void accept(A a, B b, C c);
}
