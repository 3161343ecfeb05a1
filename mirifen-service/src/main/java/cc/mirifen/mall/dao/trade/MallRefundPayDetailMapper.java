/*
 * MyBatis mapper for MallRefundPayDetailEntity with String keys. It updates status per refund and
 * pay type, lists pay details overall, by refund, or by refund and status, and reads
 * MallOrderRefundDetailVo rows for an order.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderRefundDetailVo;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallRefundPayDetailMapper extends BaseDao<MallRefundPayDetailEntity, String> {
	/**
	 * paytypeId is a primitive and cannot be null, while refundStatus may be; the int is the row
	 * count MyBatis reports.
	 */
	int updateRefundPayDetailStatusByRefundId(@Param("refundId") String refundId,@Param("paytypeId") int paytypeId, @Param("refundStatus") Integer refundStatus);

	List<MallRefundPayDetailEntity> queryRefundPayDetailList();

	List<MallRefundPayDetailEntity> queryRefundPayDetailListByRefundId(@Param("refundId") String refundId);

	List<MallRefundPayDetailEntity> queryRefundPayDetailListByRefundIdStatus(@Param("refundStatus") int refundStatus, @Param("refundId") String refundId);
	
	public List<MallOrderRefundDetailVo> getOrderRefundInfo(@Param("orderMainNo") String orderMainNo, @Param("orderNo") String orderNo);
}
