/*
 * Service contract for swap products of reunion orders, keyed by Integer, with a boolean check for
 * a product ID.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductSwapEntity;

public interface ReunionOrderProductSwapInterface extends BaseInterface<ReunionOrderProductSwapEntity, Integer> {

	boolean existsProduct(Integer productId);
}
