/*
 * Contract for a service that stores records of failed Feign calls.
 */
package cc.mirifen.mall.iservice.feign;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.feign.FeignCallErrorLogEntity;

public interface FeignCallErrorLogInterface extends BaseInterface<FeignCallErrorLogEntity, Integer>
{
    /**
     * Records one failure by client name, service path, error code, message and the thrown
     * exception.
     */
    void logFeignError(String feignName, String servicePath, String errorCode, String message, Throwable e);
}
