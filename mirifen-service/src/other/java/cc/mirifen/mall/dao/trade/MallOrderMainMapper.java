/*
 * MyBatis mapper for MallOrderMainEntity with String keys. Its statements count and page a
 * customer's orders, read order details, select orders for batch cancel or confirmation by date
 * strings, update status by order main number, compute per-customer purchase figures and collect
 * export values into a set.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.cms.dto.MallOrderMainDto;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.CancelOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainMessageVo;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.entity.trade.OrderQueryDo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderMainMapper extends BaseDao<MallOrderMainEntity, String> {
	/**
	 * The Integer return lets a null result reach the caller instead of failing; startStatus and
	 * endStatus are primitives, so both are always bound.
	 */
	public Integer getOrderCount(@Param("customerId") String customerId,
								 @Param("startStatus") int startStatus,
								 @Param("endStatus") int endStatus);

	public MallOrderMainEntity getLastOrder(@Param("customerId") String customerId);
	
	/**
	 * status is an int array the SQL can iterate; pageSize and pageCount are primitives, so paging
	 * values are always supplied.
	 */
	public List<OrderListVo> getCustomerOrderList(@Param("customerId") String customerId, 
												  @Param("statusClass") int statusClass,
												  @Param("status") int[] status,
												  @Param("pageSize") int pageSize, 
												  @Param("pageCount") int pageCount);
	
	public List<OrderListVo> getCustomerOrderList4cms(@Param("customerId") String customerId, 
												  @Param("statusClass") int statusClass,
												  @Param("status") int[] status);
	
	public List<MallOrderMainEntity> getOrderList4cms(OrderQueryDo param);
	
	public OrderListVo getCustomerOrderDetail(@Param("customerId") String customerId, @Param("orderMainNo") String orderMainNo);

	/**
	 * Times are passed as Strings, so their format must match what the SQL compares them with;
	 * size is always bound.
	 */
	public List<CancelOrderVo> getBacthCancelMainOrderList(@Param("cancelTime") String cancelTime,
			@Param("firstTime") String firstTime, @Param("size") int size);
	
	public List<MallOrderMainMessageVo> getConfirmGoodsCustomerByDays(@Param("sdate") String sdate, @Param("edate") String edate);
	
	public List<MallOrderMainEntity> getOrderMainInfoByOrderMianNo(@Param("orderMainNo") String orderMainNo);

	/**
	 * Takes status first, while the next method takes orderMainNo first with status as a String
	 * and returns a row count.
	 */
	public void updateOrderStatusByOrderMainNo(@Param("status") int status,@Param("orderMainNo") String orderMainNo);
	
	public int updateOrderStatusByEdb(@Param("orderMainNo") String orderMainNo, @Param("status") String status);

	//订单明细
	public List<Map<String, Object>> getOrderInfo(@Param("orderClass") Integer orderClass,
												  @Param("activeNo") String activeNo,
												  @Param("bindCode") String bindCode,
												  @Param("date") String date);

	public Integer getOrderNum(@Param("customerId") String customerId);
	
	/**
	 * With a primitive int return, a null result makes MyBatis throw rather than return 0, unlike
	 * the Integer in getOrderNum.
	 */
	public int getOrderNumByDay(@Param("customerId") String customerId, @Param("day") Integer day);
	
	public int getLongBuyNum(@Param("customerId") String customerId);
	
	public BigDecimal getTotalAmount(@Param("customerId") String customerId);
	
	public int getDayByLastBuy(@Param("customerId") String customerId);

	public List<MallOrderMainEntity> getTeamSaleOrderList(@Param("date") Date date);

	/**
	 * The Set return drops duplicate values; limitFrom is nullable.
	 */
	Set<String> findMallOrdersExport(@Param("startCreated") Date startDate,@Param("endCreated") Date endDate,@Param("status") String status,@Param("orderClass") String orderClass,@Param("orderSource") String orderSource,@Param("limitFrom") Integer limitFrom);

	List<MallOrderMainEntity> getActiveOrdersBoughtProducts(@Param("activeNo") String activeNo,@Param("productId") String productId);

	//CSMS 接口
	MallOrderMainDto selectByPrimaryKeyByCsms(@Param("orderMainNo") String orderMainNo);

	public List<MallOrderMainEntity> getTempList();
}
