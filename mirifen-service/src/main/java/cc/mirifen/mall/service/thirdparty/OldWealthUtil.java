/*
 * Adds coins to a user's wealth through an older HTTP API at the mirifen.oldwealth.domain host. It
 * returns true only when both the outer code and the nested data code report success.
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
    @Value("${mirifen.oldwealth.domain:}")
    private String host;

    public Boolean increaseWealth(String customerId, Integer coins, String logMsg, String sendMsg) throws IOException {
        Map<String, String> param = new HashMap<>();
        param.put("userId", customerId);
        param.put("wealth", String.valueOf(coins));
        param.put("logMsg", logMsg);
        param.put("sendMsg", sendMsg);
        // addOrMinus is fixed to "add", so this method can only increase a balance.
        param.put("addOrMinus", "add");

        String json = HttpComponentUtil.execute(new HttpRequest(host + "user/changeWealth", param));
        if (json == null)
            return false;
        JSONObject result = new JSONObject(json);
        // For example, a reply {"code":"10000","data":{"code":0}} gives true, and any other code
        // values give false. A reply that lacks either field makes org.json throw a JSONException
        // instead of returning false.
        if(result.getString("code").equals("10000") && result.getJSONObject("data").getInt("code") == 0)
            return true;
        else
            return false;
    }
}
