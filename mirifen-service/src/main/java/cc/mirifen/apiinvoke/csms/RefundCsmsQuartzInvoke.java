/*
 * Declares a Feign client for the refund job and the platform and refund sync calls on
 * mirifen-csms, with FeignConfig supplying the client settings.
 */
package cc.mirifen.apiinvoke.csms;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.csms.RefundCsmsQuartzInvokeFallback;
import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.csmsapi.dto.refund.RefundSyncParamDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Targets the same mirifen-csms service as RefundCsmsInvoke but has its own fallback factory.
 */
@FeignClient(value = "mirifen-csms", fallbackFactory = RefundCsmsQuartzInvokeFallback.class,configuration = FeignConfig.class)
public interface RefundCsmsQuartzInvoke {

    /**
     * Takes no arguments, so it only triggers the remote refund job; whatever the job reports
     * comes back in the returned BaseJsonVo.
     */
    @RequestMapping("/refundQuartzApi/refundCsmsQuartzJob")
    BaseJsonVo refundCsmsQuartzJob();

    /**
     * Sends the PlatformDTO as the request body and decodes the reply data into a list of
     * PlatformDTO.
     */
    @RequestMapping("/refundQuartzApi/listPlatformInfo")
    BaseJsonVo<List<PlatformDTO>> listPlatformInfo(@RequestBody PlatformDTO platformDTO);

    @RequestMapping("/refundQuartzApi/updatePlatformLastUpdateTimeByParam")
    BaseJsonVo updatePlatformLastUpdateTimeByParam(@RequestBody PlatformDTO platformDTO);

    /**
     * Sends the whole list in one request body, under a different path prefix from the other
     * calls.
     */
    @RequestMapping("/refundSyncCsmsAPi/refundSyncCsms")
    BaseJsonVo refundSyncCsms(@RequestBody List<RefundSyncParamDTO> list);
}
