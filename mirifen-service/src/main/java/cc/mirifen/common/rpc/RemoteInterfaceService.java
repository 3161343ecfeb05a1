/*
 * Runtime type annotation recording which service, as a RemoteEnum, hosts an interface.
 */
package cc.mirifen.common.rpc;

import cc.mirifen.common.enums.rpc.RemoteEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface RemoteInterfaceService {
    // Its getValue() is both compared with service.my_service and used as the config key for the
    // base URL.
    RemoteEnum value();
}
