/*
 * Only the generic BaseInterface operations for ShopSalePersionEntity, keyed by Integer.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.ShopSalePersionEntity;

public interface ShopSalePersionInterface extends BaseInterface<ShopSalePersionEntity,Integer> {

}
