// Stand-in for the weixin-popular class weixin.popular.bean.shop.logistics.LogisticsListResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop.logistics;

import com.alibaba.fastjson.JSONArray;

import weixin.popular.bean.BaseResult;

/**
 * Answer of shop/delivery/get_company_list; the list is kept as raw JSON.
 */
public class LogisticsListResult extends BaseResult {

    private JSONArray company_list;

    public JSONArray getCompany_list() {
        return company_list;
    }

    public void setCompany_list(JSONArray company_list) {
        this.company_list = company_list;
    }
}
