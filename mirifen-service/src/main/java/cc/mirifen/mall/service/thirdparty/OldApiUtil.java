/*
 * Client for an older HTTP API. Each method builds a parameter map and executes it with
 * HttpComponentUtil against a path under the configured mirifen.oldapi.domain host. sendCashTicket
 * and orderRefund read the JSON reply to decide their result, while the three @Async methods send
 * their request and discard the reply. A null response from HttpComponentUtil counts as failure.
 */
package cc.mirifen.mall.service.thirdparty;

import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class OldApiUtil {
    private Log log = LogFactory.getLog(OldApiUtil.class);
    /**
     * The host is joined directly to paths such as "mallcashticket/sendcashticket", so it must end
     * with a path separator; when the property is unset it defaults to empty.
     */
    @Value("${mirifen.oldapi.domain:}")
    private String host;

    public Map<String, Object> sendCashTicket(String customerId, String bindCode) throws IOException {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("bindcode", bindCode);
        String json = HttpComponentUtil.execute(new HttpRequest(host + "mallcashticket/sendcashticket", param));
        if(json == null){
            log.error("发送优惠券失败 ： " + host + "mallcashticket/sendcashticket");
            log.error("发送优惠券失败 ： " + param.toString());
        }else{
            Map<String, Object> result = JsonUtils.fromJson(json, Map.class);
            // Only a status equal to the string "1" counts as success, and the "cash" entry is
            // then returned as is; any other reply, like a null response, yields null.
            if ("1".equals(result.get("status"))) return (Map<String, Object>) result.get("cash");
        }

        return null;
    }

    /**
     * 调用ERP退款接口
     */
    public Boolean orderRefund(String orderMainNo, String orderNo, String selReason, int refundOrderType, int totalAmount) throws IOException {
        Map<String,Object> param = new HashMap<>();
        param.put("orderMainNo", orderMainNo);
        param.put("orderNo", orderNo);
        param.put("selReason", selReason);
        param.put("refundOrderType", refundOrderType);
        param.put("totalAmount", totalAmount);
        String json = HttpComponentUtil.execute(new HttpRequest(host + "mallorder/orderRefund", param));
        if(json == null){
            log.error("调用ERP退款失败 ： " + JsonUtils.toJson(param, false));
        }else{
            Map result = JsonUtils.fromJson(json, Map.class);
            // Success needs the "success" field to equal the string "1". Otherwise the method
            // returns false, so callers cannot tell a transport failure from a rejected refund.
            if ("1".equals(result.get("success"))) return true;
        }

        return false;
    }

    @Async
    public void sendRedpackageRechange(String orderMainNo, String customerId) throws IOException {
        Map<String,Object> param = new HashMap<>();
        // orderMainNo is sent under the key "orderNo" here and in the two methods below.
        param.put("orderNo", orderMainNo);
        param.put("customerId",customerId);
        HttpComponentUtil.execute(new HttpRequest(host + "mallredpackets/sendRedpackageRechange", param));
    }

    @Async
    public void pushMessageAfterOrder(String orderMainNo, String customerId) throws IOException {
        Map<String,Object> param = new HashMap<>();
        param.put("orderNo", orderMainNo);
        param.put("customerId",customerId);
        HttpComponentUtil.execute(new HttpRequest(host + "mallcustomerqrcode/pushMessageAfterOrder", param));
    }

    @Async
    public void activePaySuccessRecord(String orderMainNo, String customerId) throws IOException {
        Map<String,Object> param = new HashMap<>();
        param.put("orderNo", orderMainNo);
        param.put("customerId",customerId);
        HttpComponentUtil.execute(new HttpRequest(host + "mallactive/activePaySuccessRecord", param));
    }
}
