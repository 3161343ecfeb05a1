/*
 * Adds nothing to BaseInterface, so offline shop records get only the generic operations keyed by
 * Integer.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.OffLineShopEntity;

public interface OffLineShopInterface extends BaseInterface<OffLineShopEntity, Integer> {
}
