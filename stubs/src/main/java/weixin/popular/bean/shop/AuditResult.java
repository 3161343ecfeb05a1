// Stand-in for the weixin-popular class weixin.popular.bean.shop.AuditResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop;

import com.alibaba.fastjson.JSONObject;

import weixin.popular.bean.BaseResult;

/**
 * Answer of shop/audit/result; data is kept as the raw JSON object.
 */
public class AuditResult extends BaseResult {

    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
