// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TargetMethod {
    String value() default "";

    String desc() default "";
}
