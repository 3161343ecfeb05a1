/*
 * Holds an order id, an openid and a list of ProductInfo entries, each naming one product and sku
 * by id. Field and accessor names keep their underscores, so a serializer that derives property
 * names from getters emits out_order_id, openid and product_infos unchanged; renaming an accessor
 * changes that output.
 */
package cc.mirifen.mallapi.dto.miniShopRefund;

import java.io.Serializable;
import java.util.List;

/**
 * Mini shop after-sale order forwarded to WeChat; field names follow the WeChat API.
 */
public class MiniShopRefundDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String out_order_id;
    private String openid;
    /**
     * The list is stored as given, not copied. A null list stays null, and changes made to the
     * caller's list later show through getProduct_infos.
     */
    private List<ProductInfo> product_infos;

    public String getOut_order_id() {
        return out_order_id;
    }

    public void setOut_order_id(String out_order_id) {
        this.out_order_id = out_order_id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public List<ProductInfo> getProduct_infos() {
        return product_infos;
    }

    public void setProduct_infos(List<ProductInfo> product_infos) {
        this.product_infos = product_infos;
    }

    /**
     * Product of the after-sale order.
     */
    public static class ProductInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String out_product_id;
        private String out_sku_id;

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
    }
}
