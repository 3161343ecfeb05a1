/*
 * Queries order product rows by example entity, by main order number with a promotion variant, or
 * as one row by order number.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderProductEntity;

import java.util.List;

public interface MallOrderProductInterface {

	List<MallOrderProductEntity> getOrderProductList(MallOrderProductEntity entity);

	List<MallOrderProductEntity> getOrderProductInfoByOrderMianNo(String orderMainNo);

	List<MallOrderProductEntity> getOrderProductInfoByOrderMianNoPromotion(String orderMainNo);

    MallOrderProductEntity selectByPrimaryKey(String orderNo);
}
