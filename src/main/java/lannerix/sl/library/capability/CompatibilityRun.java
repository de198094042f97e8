package lannerix.sl.library.capability;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so it can be read by reflection on methods. Repeating it on one method wraps the
 * copies in CompatibilityRuns.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Repeatable(CompatibilityRuns.class) // <- esto permite que se repita
public @interface CompatibilityRun {
    /**
     * Modid of dependency to check for compatibility.
     */
    String modid();

    /**
     * Required version of the dependency.
     */
    String version() default "*";

    /**
     * The version of the capability associated with the task.
     */
    String versionCap() default "*";
}
