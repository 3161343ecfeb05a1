/*
 * Declares lookups and writes of promotion product records keyed by activeNo, product id or
 * depReProductNo. It also covers cache removal per activeNo, the transport type of an activeNo,
 * and the list of records that are not free.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import java.util.List;

/**
 * @Description:活动商品表(MallPromotionProduct)表服务接口
 */
public interface MallPromotionProductInterface {
    /**
     * 获取单个activeProduct
     * @param activeNo 活动编号
     * @param proId 商品
     * @return
     */
    MallPromotionProductEntity getPromotionProduct(String activeNo, String proId);

    MallPromotionProductEntity getPromotionProductEntity(String depReProductNo);

    /**
     * Single-argument form that returns one entity for an activeNo, without the product id the
     * first overload needs.
     */
    MallPromotionProductEntity getPromotionProduct(String activeNo);

    /**
     * Keyed by activeNo, the same key the single-argument getPromotionProduct and getTransportType
     * use.
     */
    void removeCache(String activeNo);

    int getTransportType(String activeNo);

    List<MallPromotionProductEntity> getNotFreePromotionProducts();

    void addPromotionProduct(MallPromotionProductEntity promotionProduct);

    void updatePromotionProduct(MallPromotionProductEntity promotionProduct);
}
