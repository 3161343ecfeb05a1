/*
 * Being meta-annotated with Spring's @Service, a class carrying it is found by component scanning
 * and registered as a bean, and runtime retention lets its two attributes be read by reflection.
 */
package cc.mirifen.common.rpc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Service;

/*
 * 用在spring管理的一个类对应多个接口，所以增加本注解以识别不同的接口
 */

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Service
public @interface RemoteService {
    String value() default  "";
    int interfaceIndex() default 0;
}
