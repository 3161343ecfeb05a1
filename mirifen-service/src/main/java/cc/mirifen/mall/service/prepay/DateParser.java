package cc.mirifen.mall.service.prepay;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 日期解析注解，可加在字段或参数上
 */
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DateParser {
    /**
     * 日期格式
     */
    String pattern() default "yyyy-MM-dd";

    /**
     * 名称
     */
    String name() default "";
}
