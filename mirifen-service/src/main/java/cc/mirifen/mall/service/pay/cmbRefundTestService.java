/*
 * Queries the status of a refund through an HTTPS endpoint whose host is under cmbchina.com.
 * Parameters come from CMBBankPayComon and are flattened into a name-value string, then posted.
 * The URL-decoded reply goes back inside a BaseJsonVo, and any exception becomes an error on that
 * object instead of being thrown.
 */
package cc.mirifen.mall.service.pay;

import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.service.pay.bankpay.CMBBankPayComon;

import java.net.URLDecoder;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class cmbRefundTestService extends BaseService{


    public BaseJsonVo refundQueryByCMB(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        String refundQueryUrl = "https://ipaynow.acquire.cmbchina.com/refund/refundQuery";

        //封装退款查询参数
        Map<String, Object> refundQueryMap = CMBBankPayComon.refundQueryByCMB(inputEntity);


        // The same string is logged and sent as the POST body.
        String refundQueryParam = CMBBankPayComon.getNamValStr(refundQueryMap);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundQueryByCMB-------refundQueryByCMBParam={}", refundQueryParam);

        // Failures in the post or the decode are caught here, so the method always returns a
        // result object.
        try {
            //调用招商支付退款查询接口
            String refundQueryResult = HttpRequest.httpsPost(refundQueryUrl, refundQueryParam);
            // The response is URL-decoded as UTF-8 before it is logged and returned.
            refundQueryResult = URLDecoder.decode(refundQueryResult,"UTF-8");
            logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundQueryByCMB=======refundQueryByCMBResult={}", refundQueryResult);

            // The decoded reply is stored as raw text and is not parsed.
            result.setValue(refundQueryResult);
        } catch (Exception e) {
            e.printStackTrace();
            // The message means "refund query failed".
            result.setError("退款查询失败");
        }

        return result;
    }


}
