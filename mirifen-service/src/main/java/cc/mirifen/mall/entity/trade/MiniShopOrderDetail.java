/*
 * Groups one pay-info object, one price-info object and a list of product entries into a single
 * order detail, which MiniShopOrderVO holds as order_detail; each part is a separate serializable
 * object stored by reference.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.List;

/**
 * Mini shop order detail.
 */
public class MiniShopOrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private MiniShopOrderPayInfo pay_info;
    private MiniShopOrderPriceInfo price_info;
    private List<MiniShopOrderProductInfo> product_infos;

    public MiniShopOrderPayInfo getPay_info() {
        return pay_info;
    }

    public void setPay_info(MiniShopOrderPayInfo pay_info) {
        this.pay_info = pay_info;
    }

    public MiniShopOrderPriceInfo getPrice_info() {
        return price_info;
    }

    public void setPrice_info(MiniShopOrderPriceInfo price_info) {
        this.price_info = price_info;
    }

    public List<MiniShopOrderProductInfo> getProduct_infos() {
        return product_infos;
    }

    /**
     * The list is kept as passed, so null and an empty list stay distinct and a reader must handle
     * both.
     */
    public void setProduct_infos(List<MiniShopOrderProductInfo> product_infos) {
        this.product_infos = product_infos;
    }

}
