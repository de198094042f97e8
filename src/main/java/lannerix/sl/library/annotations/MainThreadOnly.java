package lannerix.sl.library.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that a method must be called from the main thread (e.g., client-side or server-side main thread).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MainThreadOnly {
    /**
     * Optional free-text context for the thread restriction; empty when not given.
     */
    String note() default "";
}
