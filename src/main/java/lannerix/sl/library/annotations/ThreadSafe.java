package lannerix.sl.library.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares that a method, field or type is thread-safe: it may be called from multiple threads concurrently without additional synchronization.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PACKAGE, ElementType.MODULE, ElementType.TYPE})
public @interface ThreadSafe { }
