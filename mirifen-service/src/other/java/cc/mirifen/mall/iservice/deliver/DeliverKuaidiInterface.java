package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;

/**
 * getRouteInfo and pullRouteInfo take the same arguments; per its comment, only the pull variant
 * updates the route before returning it.
 */
public interface DeliverKuaidiInterface {
	/**
	 * 查看物流信息
	 * @param orderNo
	 * @param shipCode
	 * @param phone
	 */
	MallOrderExpressEntity getRouteInfo(String orderNo, String shipCode, String phone);
	
	/**
	 * 更新并查看物流信息
	 * @param orderNo
	 * @param shipCode
	 * @param phone
	 */
	MallOrderExpressEntity pullRouteInfo(String orderNo, String shipCode, String phone);
	
	/**
	 * 快递鸟100物流回调
	 * @param RequestData
	 * @param RequestType
	 */
	MallOrderExpressEntity  expressCallBack(String RequestData, String RequestType);

}
