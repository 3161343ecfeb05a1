/*
 * Adds nothing beyond BaseInterface's generic operations on DistributionOrderSettleEntity with
 * Integer keys.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionOrderSettleEntity;

public interface DistributionOrderSettleInterface extends BaseInterface<DistributionOrderSettleEntity,Integer> {
}
