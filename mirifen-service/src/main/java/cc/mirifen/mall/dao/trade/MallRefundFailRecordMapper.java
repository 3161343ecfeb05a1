/*
 * MyBatis mapper for MallRefundFailRecordEntity with Integer keys, adding an entity-based query
 * and a modify and a delete keyed by refundPayId.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallRefundFailRecordEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallRefundFailRecordMapper extends BaseDao<MallRefundFailRecordEntity, Integer> {
	
	/**
	 * The entity itself is the parameter object, so the SQL reads its properties by name.
	 */
	public List<MallRefundFailRecordEntity> getRefundFailRecordByParam(MallRefundFailRecordEntity entity);
	
	public int modifyRefundNum(@Param("refundPayId") String refundPayId, @Param("reqNum") Integer reqNum);
	
	public void deleteRefundInfo(@Param("refundPayId") String refundPayId);
}
