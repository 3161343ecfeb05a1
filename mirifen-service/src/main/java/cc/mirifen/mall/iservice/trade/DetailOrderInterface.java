/*
 * Extends BaseInterface for DetailOrderEntity with String keys, declaring no methods of its own.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.DetailOrderEntity;

public interface DetailOrderInterface extends BaseInterface<DetailOrderEntity, String> {
}
