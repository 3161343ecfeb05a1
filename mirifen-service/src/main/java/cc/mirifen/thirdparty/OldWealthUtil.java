package cc.mirifen.thirdparty;

import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Credits coins through user/changeWealth, with addOrMinus always set to "add".
 */
@Component("thirdpartyOldWealthUtil")
public class OldWealthUtil {
    @Value("${mirifen.oldwealth.domain}")
    private String host;

    /**
     * 增加微币
     * @param customerId:用户号
     * @param coins: 微币
     * @param logMsg: 日志信息
     * @param sendMsg: 界面提示信息
     * @return
     * @throws IOException
     */
    public Boolean increaseWealth(String customerId, Integer coins, String logMsg, String sendMsg) throws IOException{
        Map<String, String> param = new HashMap<>();
        param.put("userId", customerId);
        // A null coins value is sent as the text "null".
        param.put("wealth", String.valueOf(coins));
        param.put("logMsg", logMsg);
        param.put("sendMsg", sendMsg);
        param.put("addOrMinus", "add");
        String json = HttpComponentUtil.execute(new HttpRequest(host + "user/changeWealth", param));
        if (json == null)
            return false;
        // A non-JSON response throws here. Missing "code" or "data" keys throw
        // JSONException instead of returning false. True needs outer code "10000" and data.code 0.
        JSONObject result = new JSONObject(json);
        if(result.getString("code").equals("10000") && result.getJSONObject("data").getInt("code")==0)
            return true;
        else
            return false;
    }

}
