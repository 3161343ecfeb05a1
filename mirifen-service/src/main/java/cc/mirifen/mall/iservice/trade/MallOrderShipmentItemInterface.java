/*
 * Extends BaseInterface for MallOrderShipmentItemEntity with Integer keys, declaring no methods of
 * its own.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.MallOrderShipmentItemEntity;

public interface MallOrderShipmentItemInterface extends BaseInterface<MallOrderShipmentItemEntity, Integer> {
	
}
