// Stand-in for the weixin-popular class weixin.popular.bean.shop.cat.ProductCatResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop.cat;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * Answer of shop/cat/get.
 */
public class ProductCatResult extends BaseResult {

    private List<ProductCatInfo> third_cat_list;

    public List<ProductCatInfo> getThird_cat_list() {
        return third_cat_list;
    }

    public void setThird_cat_list(List<ProductCatInfo> third_cat_list) {
        this.third_cat_list = third_cat_list;
    }
}
