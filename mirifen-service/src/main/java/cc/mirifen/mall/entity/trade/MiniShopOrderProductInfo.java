/*
 * Describes one product line of an order, as listed in MiniShopOrderDetail.product_infos: the
 * identifiers out_product_id and out_sku_id, the strings head_img, path and title, and the Integer
 * product_cnt and sale_price. Nothing here multiplies count by price, so any line total is left to
 * callers.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mini shop order product info.
 */
public class MiniShopOrderProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String head_img;
    private String out_product_id;
    private String out_sku_id;
    private String path;
    /**
     * Both count and price are nullable Integer; a line total such as product_cnt 3 times
     * sale_price 1500 gives 4500 only when both are set, and unboxing a null one throws
     * NullPointerException.
     */
    private Integer product_cnt;
    private Integer sale_price;
    private String title;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getOut_product_id() {
        return out_product_id;
    }

    public void setOut_product_id(String out_product_id) {
        this.out_product_id = out_product_id;
    }

    public String getOut_sku_id() {
        return out_sku_id;
    }

    public void setOut_sku_id(String out_sku_id) {
        this.out_sku_id = out_sku_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getProduct_cnt() {
        return product_cnt;
    }

    public void setProduct_cnt(Integer product_cnt) {
        this.product_cnt = product_cnt;
    }

    public Integer getSale_price() {
        return sale_price;
    }

    public void setSale_price(Integer sale_price) {
        this.sale_price = sale_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
