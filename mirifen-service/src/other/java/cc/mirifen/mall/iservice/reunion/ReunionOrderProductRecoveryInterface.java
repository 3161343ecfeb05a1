/*
 * Service contract for recovery products of reunion orders, keyed by Integer, with a boolean check
 * for a product ID.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductRecoveryEntity;

public interface ReunionOrderProductRecoveryInterface extends BaseInterface<ReunionOrderProductRecoveryEntity, Integer> {
	boolean existsProduct(Integer productId);
}
