/*
 * MyBatis mapper for MallOrderProductEntity with String keys. It reads product lines by order main
 * number, by order number or by product, counts a customer's buys of a promotion and deletes by
 * order number.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderProductMapper extends BaseDao<MallOrderProductEntity, String> {
	/**
	 * With a primitive int return, a null query result makes MyBatis throw.
	 */
	public int getUserPromotionBuyCount(@Param("promotionId") String promotionId, @Param("customerId") String customerId);
	public List<MallOrderProductEntity> getOrderProductInfoByOrderMianNo(@Param("orderMainNo") String orderMainNo);
	public List<MallOrderProductEntity> getOrderProductInfoByOrderNo(@Param("orderNo") String orderNo);
	public void deleteByOrderNo(@Param("orderNo") String orderNo);
	public List<MallOrderProductEntity> getOrderProductInfoByOrderMianNoPromotion(@Param("orderMainNo") String orderMainNo);
	
	/**
	 * Single result: null when nothing matches, and an error if several rows do.
	 */
	public MallOrderProductEntity getOrderProductInfoByProduct(@Param("orderNo") String orderNo, @Param("productId") String productId);
}
