/*
 * Narrows UnsafeFunction to one type for input and output; identity hands back its argument
 * unchanged.
 */
package lannerix.sl.library.functional;

@FunctionalInterface
public interface UnsafeUnaryOperator<T> extends UnsafeFunction<T, T> {
    @Override
    T apply(T value) throws Exception;

    static <T> UnsafeUnaryOperator<T> identity() {
        return t -> t;
    }
}
