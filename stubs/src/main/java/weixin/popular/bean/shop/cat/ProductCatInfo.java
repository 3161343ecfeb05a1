// Stand-in for the weixin-popular class weixin.popular.bean.shop.cat.ProductCatInfo, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop.cat;

/**
 * One third-level category of shop/cat/get.
 */
public class ProductCatInfo {

    private Integer third_cat_id;

    private String third_cat_name;

    public Integer getThird_cat_id() {
        return third_cat_id;
    }

    public void setThird_cat_id(Integer third_cat_id) {
        this.third_cat_id = third_cat_id;
    }

    public String getThird_cat_name() {
        return third_cat_name;
    }

    public void setThird_cat_name(String third_cat_name) {
        this.third_cat_name = third_cat_name;
    }
}
