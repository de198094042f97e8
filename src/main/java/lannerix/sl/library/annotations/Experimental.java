package lannerix.sl.library.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks API that is experimental and may change without notice.
 * Usage of these APIs may lead to runtime errors or require adaptation.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Experimental {
    /**
     * The system or API version since which this element is considered experimental.
     */
    String since();
    /**
     * Additional note explaining the current experimental state and usage guidelines.
     */
    String note() default "";
}
