// Stand-in for the weixin-popular class weixin.popular.bean.shop.BrandListResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop;

import com.alibaba.fastjson.JSONArray;

import weixin.popular.bean.BaseResult;

/**
 * Answer of shop/account/get_brand_list; data is kept as the raw JSON array.
 */
public class BrandListResult extends BaseResult {

    private JSONArray data;

    public JSONArray getData() {
        return data;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }
}
