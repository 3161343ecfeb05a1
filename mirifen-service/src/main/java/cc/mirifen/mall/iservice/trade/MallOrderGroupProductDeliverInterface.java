/*
 * Extends BaseInterface for MallOrderGroupProductDeliverEntity with String keys, declaring no
 * methods of its own.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductDeliverEntity;

public interface MallOrderGroupProductDeliverInterface extends BaseInterface<MallOrderGroupProductDeliverEntity, String> {
	
}
