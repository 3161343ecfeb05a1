package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;

import java.util.List;

/**
 * Route queries, route subscription and two carrier callbacks. All of them return BaseJsonVo
 * except getRouteInfoForWexin.
 */
public interface DeliverRouteInterface {

	/**
	 * 查询某个订单的快递信息
	 * @param orderId   订单ID
	 * @return          包括快递公司，快递单号，快递单号，以及物流信息见类{DeliverRouteVo.class}
	 * */
	public BaseJsonVo getRouteInfo(String orderId);

	/**
	 * Returns the records directly, with no BaseJsonVo wrapper, so the caller gets no status or
	 * message alongside them.
	 */
	public List<OrderDeliverRecordVo> getRouteInfoForWexin(String orderId);

	/**
	 * confirmByCustomer 为 true 时由调用方自行确认收货，已签收的轨迹不在此自动确认收货
	 */
	public BaseJsonVo getRouteInfo(String orderId, boolean confirmByCustomer);

	public List<OrderDeliverRecordVo> getRouteInfoForWexin(String orderId, boolean confirmByCustomer);


	/**
	 * 订阅快递信息接口(开发和生产环境)
	 * @param orderId   订单ID
	 * @return          true 订阅成功，false 订阅失败
	 * */
	BaseJsonVo pullRouteInfo(String orderId);

	/**
	 * 接收快递鸟物流回调
	 * @param RequestType   物流状态
	 * @param RequestData   物流数据
	 * @return          true 请求成功
	 * */
	BaseJsonVo expressCallBack(String RequestType, String RequestData);

	/**
	 * 接收圆通物流回调
	 * @param logisticProviderID   快递公司
	 * @param mailNo   运单号
	 * @param logisticDetail   logisticDetail
	 * @return          true 请求成功
	 * */
	BaseJsonVo YtoCallBack(String logisticProviderID, String mailNo, String logisticDetail, String sign);

}
