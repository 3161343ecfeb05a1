/*
 * Calls endpoints under the configured host over HTTP, sending each method's arguments as a
 * parameter map through HttpComponentUtil.execute. Only sendCashTicket and orderRefund read the
 * reply: they parse the JSON body and check a flag before returning. The three @Async methods
 * discard the reply.
 */
package cc.mirifen.thirdparty;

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

@Component("thirdpartyOldApiUtil")
public class OldApiUtil {

	private Log log = LogFactory.getLog(OldApiUtil.class);

	/**
	 * Paths are appended straight after this value with no separator, so it needs its own trailing
	 * slash.
	 */
	@Value("${mirifen.oldapi.domain}")
	private String host;

	/**
	 * 发送优惠券
	 * customerId:用户号
	 * bindCode：二维码
	 *
	 * @throws IOException
	 */
	public Map<String, Object> sendCashTicket(String customerId, String bindCode) throws IOException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("customerId", customerId);
		param.put("bindcode", bindCode);
		// Passes the String-valued map, while the other methods cast to Object and so select a
		// different HttpRequest constructor.
		String json = HttpComponentUtil.execute(new HttpRequest(host + "mallcashticket/sendcashticket", param));
		if (json == null) {
			log.error("发送优惠券失败 ： " + host + "mallcashticket/sendcashticket");
			log.error("发送优惠券失败 ： " + param.toString());
		} else {
			Map<String, Object> result = JsonUtils.fromJson(json, Map.class);
			// Status is compared to the string "1", so a numeric 1 in the JSON fails the check and
			// the method returns null.
			if ("1".equals(result.get("status"))) {
				return (Map<String, Object>) result.get("cash");
			}
		}
		// Null covers both no response and a non-success status, so callers cannot tell the two
		// apart.
		return null;
	}


	/**
	 * 申请退款
	 *
	 * @throws IOException
	 */
	public Boolean orderRefund(String orderMainNo, String orderNo, String selReason, int refundOrderType, int totalAmount) throws IOException {
		Map<String, Object> param = new HashMap<>();
		param.put("orderMainNo", orderMainNo);
		param.put("orderNo", orderNo);
		param.put("selReason", selReason);
		param.put("refundOrderType", refundOrderType);
		param.put("totalAmount", totalAmount);
		String json = HttpComponentUtil.execute(new HttpRequest(host + "mallorder/orderRefund", (Object) param));
		if (json == null) {
			log.error("调用ERP退款失败 ： " + JsonUtils.toJson(param, false));
		} else {
			Map<String, Object> result = JsonUtils.fromJson(json, Map.class);
			// This endpoint reports its result under "success" rather than "status", again
			// compared as the string "1".
			if ("1".equals(result.get("success"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * When called through the Spring proxy, this runs on another thread, so the caller sees
	 * neither the response nor an IOException.
	 */
	@Async
	public void sendRedpackageRechange(String orderMainNo, String customerId) throws IOException {
		Map<String, Object> param = new HashMap<>();
		// The main order number is sent under the key "orderNo".
		param.put("orderNo", orderMainNo);
		param.put("customerId", customerId);
		HttpComponentUtil.execute(new HttpRequest(host + "mallredpackets/sendRedpackageRechange", (Object) param));
	}

	@Async
	public void pushMessageAfterOrder(String orderMainNo, String customerId) throws IOException {
		Map<String, Object> param = new HashMap<>();
		param.put("orderNo", orderMainNo);
		param.put("customerId", customerId);
		HttpComponentUtil.execute(new HttpRequest(host + "mallcustomerqrcode/pushMessageAfterOrder", (Object) param));
	}

	@Async
	public void activePaySuccessRecord(String orderMainNo, String customerId) throws IOException {
		Map<String, Object> param = new HashMap<>();
		param.put("orderNo", orderMainNo);
		param.put("customerId", customerId);
		HttpComponentUtil.execute(new HttpRequest(host + "mallactive/activePaySuccessRecord", (Object) param));
	}

}
