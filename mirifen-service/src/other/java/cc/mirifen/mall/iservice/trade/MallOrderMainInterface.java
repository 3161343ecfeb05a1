/*
 * Contract for main orders: lookup, status updates on pay, cancel and reject, cms paging, per-user
 * counts and details, batch cancel candidates, export and hiding. Csms callers get a separate DTO
 * lookup.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.cms.dto.MallOrderMainDto;
import cc.mirifen.cms.dto.MallOrderRequestParam;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.CancelOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.entity.trade.OrderQueryDo;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @description: 前台代用mall系统接口
 */
public interface MallOrderMainInterface {

	MallOrderMainEntity selectByPrimaryKey(String orderMainNo);

	boolean updateOrderMain(MallOrderMainEntity orderMain);

	boolean cancelOrderMain(String orderNo, String channel);

	boolean paySuccessOrderMain(String orderMainNo);

	/**
	 * There are two status updaters: this one by outTradeNo and code, and the overload below by
	 * order number with a rejectReason.
	 */
	boolean updateOrderMainStatus(String outTradeNo, String orderStatusCode, int code);

	boolean updateOrderMainStatus(String orderno, String orderStatusCode, String rejectReason, int code);

	MallOrderMainEntity getLastOrder(String userId);

	PageInfo<OrderListVo> getOrderMainList4cms(String status, int[] orderStatus, int pageIndex, int pageSize, int type);

	PageInfo<MallOrderMainEntity> getOrderList4cms(OrderQueryDo query);


	boolean iseditOrder(String orderNo, Date startTime, Date endTime, int orderMainStatus, int paymentStatus);

	OrderListVo getOrderMainDetail(String orderMainNo,String userId);

	/**
	 * Takes a source and a timeout in whole days, and returns the main orders to cancel in a
	 * batch.
	 */
	List<CancelOrderVo> getBacthCancelMainOrderList(String source, int timeOutDay);

	List<Map<String,Object>> getOrderInfo(Integer activityType, String orderNo, String orderMainNo,String expressNo);

	/**
	 * getOrderNum returns a boxed Integer for all orders, while the status-filtered overload
	 * returns a primitive int.
	 */
	Integer getOrderNum(String userId);

	int getOrderNum(String userId, Integer orderStatus);

	Set<String> findMallOrdersExport(MallOrderRequestParam mallOrderRequestParam);

	BaseJsonVo hideOrder(String orderMainNo);

	//CSMS调用
	MallOrderMainDto selectByPrimaryKeyByCsms(String orderMainNo);

	List<MallOrderMainEntity> getTempList();


	/**
	 * 获取订单总金额
	 * @param orderMainNo
	 * @return
	 */
	BigDecimal getTotalAmount(String orderMainNo);
}
