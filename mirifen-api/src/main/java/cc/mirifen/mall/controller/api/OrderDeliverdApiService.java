/*
 * Exposes order delivery operations as thin delegates. Delivered-status sync from the order
 * management system goes to the sync service, route lookup goes to the route service, and shipment
 * or order uploads by date go to the shipment service.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;
import cc.mirifen.mall.iservice.deliver.DeliverRouteInterface;
import cc.mirifen.mall.iservice.trade.MallOrderShipmentInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mallapi.api.OrderDeliverdApi;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RequestBody;

@RestController
public class OrderDeliverdApiService implements OrderDeliverdApi {

	@Autowired
	MallOrderSyncInfoInterface orderSyncInfoInterface;

	@Autowired
	private DeliverRouteInterface routeInterface;

	@Autowired
	private MallOrderShipmentInterface shipmentInterface;

	@Override
	public BaseJsonVo<String> orderDeliverd(@RequestBody WxOrderEntityVO wxOrderEntityVO) {
		return orderSyncInfoInterface.syncDeliverdStatusFromOMS2Mall( wxOrderEntityVO);
	}

	@Override
	public BaseJsonVo getRouteInfo(String orderNo) {
		// Always queries the route with the flag false and wraps whatever list comes back,
		// including an empty list, in a success response.
		List<OrderDeliverRecordVo> recordVos = routeInterface.getRouteInfoForWexin(orderNo,false);
		return BaseJsonVo.success(recordVos);
	}

	@Override
	public BaseJsonVo uploadShipOrder(Date date) {
		// The Date overload and the String overload below call the matching shipment-service
		// overloads and return their responses directly.
		return shipmentInterface.uploadShipOrder(date);
	}

	@Override
	public BaseJsonVo uploadShipOrderByDate(String date) {
		return shipmentInterface.uploadShipOrder(date);
	}

	@Override
	public BaseJsonVo uploadOrder(String date) {
		// The service's return value is discarded, so this endpoint reports success with an empty
		// string unless the call throws.
		shipmentInterface.uploadOrder(date);
		return BaseJsonVo.success("");
	}
}
