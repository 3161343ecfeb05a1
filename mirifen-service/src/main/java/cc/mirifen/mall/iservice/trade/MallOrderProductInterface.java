/*
 * Declares the order-product service: generating product rows for a main order, inserting,
 * updating and deleting them, and reading them by sub-order number, main order number or id.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductShareVo;

import java.util.List;

public interface MallOrderProductInterface {
    /**
     * 生成商品
     * @param mainOrderVo 主订单
     */
    public BaseJsonVo buildOrderProductEntities(MallMainOrderVo mainOrderVo);

    /**
     * 插入订单商品
     * @param orderProductEntity
     * @return true 成功，false失败
     */
    public boolean insertOrderProduct(MallOrderProductEntity orderProductEntity);
    public boolean updateOrderProduct(MallOrderProductEntity entity);

    /**
     * 获取订单商品列表
     * @param mallOrderProductEntity
     * @return
     */
    public List<MallOrderProductEntity> getOrderProductList(MallOrderProductEntity mallOrderProductEntity);

    /**
     * Returns a primitive int count of a customer's purchases under one promotion.
     */
    public int getUserPromotionBuyCount(String customerId, String promotionId);

    public List<MallOrderProductEntity> getOrderProductInfoByOrderNo(String orderNo);
    public List<MallOrderProductEntity> getOrderProductInfoByOrderMianNo(String mainOrderNo);

    public void deleteByOrderNo(String orderNo);


    public List<MallOrderProductEntity> getOrderProductInfoByOrderMianNoPromotion(String mainOrderNo);

    /**
     * 获取子订单列表更新分摊的优惠券分摊金额
     * @param orderNo
     * @return
     */
    public List<MallOrderProductShareVo> getOrderProductShareAmount(String orderNo);
    /**
     * Fetch and update by id form a pair; the update returns nothing, unlike updateOrderProduct,
     * which returns a boolean.
     */
    public MallOrderProductEntity getOrderProductByID(String id);
    public void updateOrderProductByID(MallOrderProductEntity entity);
    /**
     * Category purchase counts can be taken per customer or, in the next method, per customer plus
     * each address level from province down to town.
     */
    public int getUserCategoryBuyCount(String customerId, Integer categoryId);
    public int getAddressCategoryBuyCount(String customerId, String province,String city, String retionarea, String shippingArea, String townArea, Integer categoryId);

    /**
     * Answers only whether a matching row exists, as a boolean.
     */
    public boolean isExists(MallOrderProductEntity entity);
}
