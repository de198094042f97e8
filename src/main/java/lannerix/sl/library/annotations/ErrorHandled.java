package lannerix.sl.library.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that all errors thrown in the method are handled within it.
 * 
 * The method must not let any Throwable escape without
 * treatment, regardless of whether the Throwable is checked or unchecked, and
 * must not allow exceptions to propagate through the call stack.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface ErrorHandled { }
