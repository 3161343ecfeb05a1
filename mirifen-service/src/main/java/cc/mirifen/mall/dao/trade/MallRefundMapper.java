/*
 * MyBatis mapper for MallRefundEntity with String keys. Its queries filter refunds by order main
 * number, by status with a check time, by remark lists, by a creation-time window or by a start
 * time, and one of them maps its rows into MallOrderRefundDTO.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.cms.dto.MallOrderRefundDTO;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallRefundEntity;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallRefundMapper extends BaseDao<MallRefundEntity, String> {
	/**
	 * status is a primitive int, so a status value is always bound.
	 */
	List<MallRefundEntity> queryRefundInfoByStatusCheckTime(@Param("status") int status, @Param("checkTime") Date checkTime);
	
	public MallRefundEntity getReturnAmountSum(@Param("orderMainNo") String orderMainNo);
	
	public MallRefundEntity getReturnAmountTotalByInfo(MallRefundEntity entity);
	
	public List<MallRefundEntity> getRefundInfo(@Param("orderMainNo") String orderMainNo, @Param("remarkList") List<String> remarkList);
	
	/**
	 * Every filter is a nullable object, page included; the mapped SQL decides whether a null
	 * skips its condition.
	 */
	public List<MallOrderRefundDTO> getMallOrderRefund(
			@Param("createTimeStart") Date createTimeStart,
			@Param("createTimeEnd") Date createTimeEnd,
			@Param("orderMainNo") String orderMainNo,
			@Param("refundId") String refundId,
			@Param("orderClass") String orderClass,
			@Param("page") Integer page);
	
	public List<MallRefundEntity> getRefundInfoNum(@Param("orderMainNo") String orderMainNo, @Param("remarkList") List<String> remarkList);
	
	/**
	 * The SQL sees the status list under the name listStatus, not statusList.
	 */
	List<MallRefundEntity> listRefunds(@Param("startTime") String startTime, @Param("listStatus") List<String> statusList,@Param("orderMainNo") String orderMainNo);

}
