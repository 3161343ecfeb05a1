/*
 * Declares storage and lookup of order group-product records: building an entity from a product,
 * its group and order keys, then inserting, reading, updating and deleting it.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;

import java.util.List;

/**
 * 主订单商品信息
 */
public interface MallOrderGroupProductInterface {


    /**
     * The entity is returned to the caller, and insertOrderGroupProduct takes such an entity, so
     * building and storing are two separate calls.
     */
    public MallOrderGroupProductEntity buildOrderGroupProductEntity(MallProductVO mallProductVo, MallGroupVO mallGroupVO, String orderNo, String customerId, String userId);

    public boolean insertOrderGroupProduct(MallOrderGroupProductEntity mallOrderGroupProductEntity);

    /**
     * Two lookups by order number are declared with identical signatures under different names.
     */
    public List<MallOrderGroupProductEntity> getOrderGroupProductList(String OrderNo);

    public List<MallOrderGroupProductEntity> getOrderGroupProductListByOrderNo(String OrderNo);

    public List<MallOrderGroupProductEntity> getOrderGroupProductListByMianOrderNo(String mainOrderNo);

    public void deleteByOrderNo(String orderNo);

    public MallOrderGroupProductEntity getOrderGroupProductByID(String id);

    /**
     * 订单商品的卡价，无此商品或无卡价为 null
     */
    public Double getOrderGroupProductCardPrice(String orderGroupId);

    public void updateOrderGroupProductByID(MallOrderGroupProductEntity entity);

    public List<MallOrderGroupProductEntity> getOrderGroupProductListByOrderNoAndProductId(String orderNo, String productId);
}
