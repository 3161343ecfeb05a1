/*
 * Declares a delivery-record list for one order and a no-argument call that pulls order route
 * information.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;

import java.util.List;

public interface MallOrderDeliverRecordInterface {

	List<OrderDeliverRecordVo> getDeliverRecordList(String orderId);
	
	BaseJsonVo pullOrderRouteInfo();
}
