/*
 * Field annotation carrying one or more names as a string array, retained at runtime so reflection
 * can read it from annotated fields.
 */
package cc.mirifen.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface AttributeName {
	String[] value();
}
