/*
 * Runtime-visible method annotation, repeatable on one method, that names a mod id with a version
 * and version cap, both defaulting to "*".
 */
package lannerix.sl.library.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Repeatable(CompatibilityRuns.class)
public @interface CompatibilityRun {
    String modid();
    String version() default "*";
    String versionCap() default "*";
}
