/*
 * Contract for products attached to promotions: lookup, add, update, cache removal, and the
 * transport type of a product.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;

import java.util.List;

public interface MallPromotionProductInterface {
    /**
     * There are two getPromotionProduct overloads: this one finds by the promotion and product
     * number pair, the other by a single promotionProductNo.
     */
    MallPromotionProductEntity getPromotionProduct(String promotionNo, String productNo);

    MallPromotionProductEntity getPromotionProductEntity(String promotionProductNo);

    MallPromotionProductEntity getPromotionProduct(String promotionProductNo);

    void addPromotionProduct(MallPromotionProductEntity promotionProduct);

    void updatePromotionProduct(MallPromotionProductEntity promotionProduct);

    void removeCache(String promotionProductNo);

    int getTransportType(String productNo);

    List<MallPromotionProductEntity> getNotFreePromotionProducts();
}
