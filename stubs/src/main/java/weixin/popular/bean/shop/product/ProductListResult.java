// Stand-in for the weixin-popular class weixin.popular.bean.shop.product.ProductListResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop.product;

import com.alibaba.fastjson.JSONArray;

import weixin.popular.bean.BaseResult;

/**
 * Answer of shop/spu/get_list; the SPUs are kept as raw JSON.
 */
public class ProductListResult extends BaseResult {

    private Integer total_num;

    private JSONArray spus;

    public Integer getTotal_num() {
        return total_num;
    }

    public void setTotal_num(Integer total_num) {
        this.total_num = total_num;
    }

    public JSONArray getSpus() {
        return spus;
    }

    public void setSpus(JSONArray spus) {
        this.spus = spus;
    }
}
