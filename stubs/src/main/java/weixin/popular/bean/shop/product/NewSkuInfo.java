// Stand-in for the weixin-popular class weixin.popular.bean.shop.product.NewSkuInfo, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop.product;

import java.util.List;

/**
 * Body of shop/spu/add.
 */
public class NewSkuInfo {

    private String out_product_id;

    private String title;

    private String path;

    private List<String> head_img;

    private Integer third_cat_id;

    private List<Sku> skus;

    public String getOut_product_id() {
        return out_product_id;
    }

    public void setOut_product_id(String out_product_id) {
        this.out_product_id = out_product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getHead_img() {
        return head_img;
    }

    public void setHead_img(List<String> head_img) {
        this.head_img = head_img;
    }

    public Integer getThird_cat_id() {
        return third_cat_id;
    }

    public void setThird_cat_id(Integer third_cat_id) {
        this.third_cat_id = third_cat_id;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    public static class Sku {

        private String out_product_id;

        private String out_sku_id;

        private List<String> thumb_img;

        /** In fen. */
        private Integer sale_price;

        /** In fen. */
        private Integer market_price;

        private Integer stock_num;

        private String barcode;

        private List<String> attr_key;

        private List<String> attr_value;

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

        public List<String> getThumb_img() {
            return thumb_img;
        }

        public void setThumb_img(List<String> thumb_img) {
            this.thumb_img = thumb_img;
        }

        public Integer getSale_price() {
            return sale_price;
        }

        public void setSale_price(Integer sale_price) {
            this.sale_price = sale_price;
        }

        public Integer getMarket_price() {
            return market_price;
        }

        public void setMarket_price(Integer market_price) {
            this.market_price = market_price;
        }

        public Integer getStock_num() {
            return stock_num;
        }

        public void setStock_num(Integer stock_num) {
            this.stock_num = stock_num;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public List<String> getAttr_key() {
            return attr_key;
        }

        public void setAttr_key(List<String> attr_key) {
            this.attr_key = attr_key;
        }

        public List<String> getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(List<String> attr_value) {
            this.attr_value = attr_value;
        }
    }
}
