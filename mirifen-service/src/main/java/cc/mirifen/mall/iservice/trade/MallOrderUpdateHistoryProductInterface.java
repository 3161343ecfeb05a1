/*
 * Extends BaseInterface for MallOrderUpdateHistoryProductEntity with Integer keys, declaring no
 * methods of its own.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.MallOrderUpdateHistoryProductEntity;

public interface MallOrderUpdateHistoryProductInterface extends BaseInterface<MallOrderUpdateHistoryProductEntity, Integer> {
	
}
