/*
 * Route queries keyed by order number return BaseJsonVo, except getRouteInfoForWexin, which
 * returns OrderDeliverRecordVo records; expressCallBack takes request data and type.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;

import java.util.List;

public interface DeliverRouteInterface {
	
	BaseJsonVo getRouteInfo(String orderNo);

	List<OrderDeliverRecordVo> getRouteInfoForWexin(String orderNo);

	BaseJsonVo pullRouteInfo(String orderNo);

	BaseJsonVo expressCallBack(String requestData, String requestType);
}
