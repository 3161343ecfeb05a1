/*
 * Pulls received refunds for each active shop and writes each shop's new sync time or error back
 * through the refund CSMS client. It lists platforms with status Y and skips any row without a
 * shop token. For each remaining row it builds a BaseShop from the key, secret, token, id, last
 * update time and platform name, and queries refunds only for one platform name. A status of 200
 * clears the error code and stores the returned value as the new last update time; otherwise the
 * error message is stored and the row is written back.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.csms.RefundCsmsQuartzInvoke;
import cc.mirifen.apiinvoke.tmall.TmallRefundInvoke;
import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.tmall.model.BaseShop;

import com.github.pagehelper.util.StringUtil;

import java.util.Date;
import java.util.List;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TmallRefundJob  extends AbstractJob {

	private static final Logger logger = LoggerFactory.getLogger(TmallRefundJob.class);
	
	@Autowired
	private TmallRefundInvoke tmallRefundInvoke;
	
	@Autowired
	private RefundCsmsQuartzInvoke refundCsmsQuartzInvoke;
	
    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        
    	String taskName = "TmallRefundJob";
    	
    	BaseJsonVo baseJsonVo = BaseJsonVo.error("");
    	logger.info("++++++++++++++" + taskName + "++++++++++++start");
        PlatformDTO platformDTO = new PlatformDTO();
        platformDTO.setStatus("Y");
        BaseJsonVo<List<PlatformDTO>> platformInfoJson = refundCsmsQuartzInvoke.listPlatformInfo(platformDTO);
        logger.info("=========TmallRefundJob.platformInfoJson========platformInfoJson={}", JsonUtils.toJson(platformInfoJson, false));
        List<PlatformDTO> platformDTOList = platformInfoJson.getValue();
        // A null or empty list skips the loop, so no shop is updated and the job only logs its
        // start and end lines.
        if (platformDTOList != null && platformDTOList.size() > 0) {
            for (PlatformDTO platformDTOParam : platformDTOList) {
                //跳过没有token的店铺
            	if (StringUtil.isEmpty(platformDTOParam.getShopToken())) {
            		continue;
            	}
            	BaseShop baseShop = new BaseShop();
            	baseShop.setAppSecret(platformDTOParam.getShopSecret());
            	baseShop.setSessionKey(platformDTOParam.getShopToken());
            	baseShop.setAppKey(platformDTOParam.getShopKey());
            	baseShop.setShopId(platformDTOParam.getShopId());
            	baseShop.setLastUpdateTime(platformDTOParam.getLastUpdateTime());
            	baseShop.setPlatform(platformDTOParam.getPlatformName());
				// Only 淘宝 shops are queried. Any other shop gets an empty error result, so the
				// check below takes the error branch for it.
				if ("淘宝".equals(platformDTOParam.getPlatformName())) {
		            baseJsonVo = tmallRefundInvoke.getReceiveRefund(baseShop);
				} else {
					baseJsonVo = BaseJsonVo.error("");
				}
                // On status 200 the value is cast to Long and read by Date as milliseconds since
                // the epoch; a null or non-Long value would throw here and end the whole run,
                // leaving later shops unprocessed.
                if (baseJsonVo.getStatus() == 200) {
                    platformDTOParam.setErrorCode("");
                    Date date = new Date((Long)baseJsonVo.getValue());
                    platformDTOParam.setLastUpdateTime((date));
                } else {
                    // Any other status, including the empty error built for other platforms,
                    // stores that result's error_msg as the shop's error code.
                    platformDTOParam.setErrorCode(baseJsonVo.getError_msg());
                }
                logger.info("=========TmallRefundJob.updatePlatformLastUpdateTimeByParam========platformDTOParam={}", JsonUtils.toJson(platformDTOParam, false));
                // Every shop with a token is written back, success or not, so its stored error
                // code reflects the latest attempt.
                refundCsmsQuartzInvoke.updatePlatformLastUpdateTimeByParam(platformDTOParam);
            }
        }
        logger.info("++++++++++++++" + taskName + "++++++++++++end");
    	
    	// This job returns null, where the other jobs here return an empty string.
    	return null;
    }

}
