// Stand-in for the weixin-popular class weixin.popular.bean.advertisement.DataSourceResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.advertisement;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of the Youshu data_source add/get calls; data is kept as the raw JSON object.
 */
public class DataSourceResult extends YouShuBaseResult {

    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DataSourceResult{retcode=" + getRetcode() + ", errmsg='" + getErrmsg() + "', data=" + data + "}";
    }
}
