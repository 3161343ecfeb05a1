/*
 * Calls a remote HTTP service at a configured base address to send coupons, request order refunds
 * and post three kinds of after-order notices. Each method fills a parameter map, appends an
 * endpoint path to host and hands the request to HttpComponentUtil.execute. The coupon and refund
 * methods parse the JSON reply and report the outcome. The three @Async methods drop the reply
 * and, when called through the Spring proxy, run on the async executor and not on the caller's
 * thread.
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

	private Log log= LogFactory.getLog(OldApiUtil.class);
	/**
	 * Base URL from mirifen.oldapi.domain. Endpoint paths are appended with no separator, so any
	 * trailing slash must come from the configured value.
	 */
	@Value("${mirifen.oldapi.domain}")
	private String host;

	/**
	 * 发送优惠券
	 * 
	 * @param customerId
	 * @param bindCode
	 * @return
	 */
	public Map<String,Object> sendCashTicket(String customerId, String bindCode) throws IOException {

		Map<String, String> param = new HashMap<String, String>();
		param.put("customerId", customerId);
		// The key is sent in lower case as "bindcode", whatever the Java parameter is named.
		param.put("bindcode", bindCode);

		String json = HttpComponentUtil.execute(new HttpRequest(host + "mallcashticket/sendcashticket", param));
		// A null reply logs the URL and parameters and returns null, the same result as a reply
		// whose status is not "1".
		if (json == null) {
			log.error("发送优惠券失败 ： " + (host + "mallcashticket/sendcashticket"));
			log.error("发送优惠券失败 ： " + param.toString());
			return null;
		}

		Map<String, Object> result = JsonUtils.fromJson(json, Map.class);
		// The comparison is with the string "1", so a status parsed as a number does not match and
		// the method returns null.
		if ("1".equals(result.get("status"))) {
			// On success the nested "cash" object of the reply is returned as a map.
			return (Map<String, Object>) result.get("cash");
		}

		return null;
	}

	/**
	 * 发起退款申请
	 * @param orderMainNo
     * @param orderNo
     * @param selReason
     * @param refundOrderType
     * @return
     * @throws IOException
     */
	public Boolean orderRefund(String orderMainNo, String orderNo, String selReason, int refundOrderType,int totalAmount) throws IOException {

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderMainNo", orderMainNo);
		param.put("orderNo", orderNo);
		param.put("selReason", selReason);
		param.put("refundOrderType", refundOrderType);
		param.put("totalAmount", totalAmount);

		String json = HttpComponentUtil.execute(new HttpRequest(host + "mallorder/orderRefund", param));
		// A null reply logs the parameters as JSON and falls through to false.
		if (json == null) {
			log.error("调用ERP退款失败 ： " + JsonUtils.toJson(param,false));
		} else {
			Map<String, Object> result = JsonUtils.fromJson(json, Map.class);
			// This endpoint reports its outcome under "success", not under "status" as the coupon
			// endpoint does.
			if ("1".equals(result.get("success"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 调用红包接口
	 * @param orderMainNo
     * @param customerId
     * @throws IOException
     */
	@Async
	public void sendRedpackageRechange(String orderMainNo, String customerId) throws  IOException{
		// Because of @Async, an IOException thrown here does not reach the caller and goes to
		// Spring's uncaught async exception handler.
		Map<String, Object> param = new HashMap<String, Object>();
		// The main order number is sent under the key "orderNo".
		param.put("orderNo", orderMainNo);
		param.put("customerId", customerId);

		HttpComponentUtil.execute(new HttpRequest(host + "mallredpackets/sendRedpackageRechange", param));
	}

	/**
	 * 发送push消息
	 * @param orderMainNo
     * @param customerId
     * @throws IOException
     */
	@Async
	public void pushMessageAfterOrder(String orderMainNo,String customerId) throws IOException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderNo", orderMainNo);
		param.put("customerId", customerId);

		HttpComponentUtil.execute(new HttpRequest(host + "mallcustomerqrcode/pushMessageAfterOrder", param));
	}

	/**
	 * Same fire-and-forget pattern as the two methods above, aimed at the activity pay-success
	 * endpoint.
	 */
	@Async
	public void activePaySuccessRecord(String orderMainNo,String customerId) throws IOException{

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderNo", orderMainNo);
		param.put("customerId", customerId);

		HttpComponentUtil.execute(new HttpRequest(host + "mallactive/activePaySuccessRecord", param));
	}
}
