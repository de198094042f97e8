/*
 * Four-argument counterpart of BiConsumer: takes four values and returns nothing.
 */
package lannerix.sl.library.functional;

@FunctionalInterface
public interface TetraConsumer<A, B, C, D> {
    void accept(A a, B b, C c, D d);
}
