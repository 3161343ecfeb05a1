/*
 * Exposes only the generic BaseInterface operations for MallDeliverFreightEntity with Integer
 * keys.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.deliver.MallDeliverFreightEntity;

public interface MallDeliverFreightInterface extends BaseInterface<MallDeliverFreightEntity,Integer> {

}
