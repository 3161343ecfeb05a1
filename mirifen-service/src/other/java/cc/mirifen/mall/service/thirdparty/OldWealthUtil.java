/*
 * Adds coins to a user's balance by calling user/changeWealth on the service at
 * mirifen.oldwealth.domain, always with "addOrMinus" set to "add".
 */
package cc.mirifen.mall.service.thirdparty;

import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class OldWealthUtil {
	@Value("${mirifen.oldwealth.domain}")
	private String host;

	public Boolean increaseWealth(String customerId, Integer coins, String logMsg, String sendMsg) throws IOException {

		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", customerId);
		// String.valueOf on a null Integer yields the text "null".
		param.put("wealth", String.valueOf(coins));
		param.put("logMsg", logMsg);
		param.put("sendMsg", sendMsg);
		param.put("addOrMinus", "add");

		String json = HttpComponentUtil.execute(new HttpRequest(host + "user/changeWealth", param));
		JSONObject result = new JSONObject(json);
		// Returns true only when the outer "code" is "10000" and the inner "data.code" is 0. A
		// missing key makes the JSON getters throw JSONException.
		if (result.getString("code").equals("10000") && result.getJSONObject("data").getInt("code") == 0) {
			return true;
		}

		return false;
	}
}
