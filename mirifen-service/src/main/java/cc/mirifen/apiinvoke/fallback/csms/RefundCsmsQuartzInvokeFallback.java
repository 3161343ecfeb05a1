/*
 * Fallback factory for the scheduled refund client. After a failed remote call it creates a stub
 * with two behaviours: the job trigger throws, while the platform and sync calls return an error
 * BaseJsonVo.
 */
package cc.mirifen.apiinvoke.fallback.csms;

import cc.mirifen.apiinvoke.csms.RefundCsmsQuartzInvoke;
import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.csmsapi.dto.refund.RefundSyncParamDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class RefundCsmsQuartzInvokeFallback implements FallbackFactory<RefundCsmsQuartzInvoke> {
    @Override
    public RefundCsmsQuartzInvoke create(Throwable throwable) {
        return new RefundCsmsQuartzInvoke() {

            @Override
            public BaseJsonVo refundCsmsQuartzJob() {
                // Only this method throws, so its caller gets an exception rather than a result to
                // inspect.
                throw new RuntimeException("服务调不通了");
            }

            @Override
            public BaseJsonVo<List<PlatformDTO>> listPlatformInfo(PlatformDTO platformDTO) {
                // This method and the two after it return the same after-sales-system error result
                // whatever argument is passed, including null or an empty list.
                return BaseJsonVo.error("售后服务系统错误");
            }

            @Override
            public BaseJsonVo updatePlatformLastUpdateTimeByParam(PlatformDTO platformDTO) {
                return BaseJsonVo.error("售后服务系统错误");
            }

            @Override
            public BaseJsonVo refundSyncCsms(List<RefundSyncParamDTO> refundSyncParamDTOList) {
                return BaseJsonVo.error("售后服务系统错误");
            }
        };
    }
}
