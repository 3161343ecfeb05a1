/*
 * Adds nothing to the base operations over DistributionOrderItemEntity keyed by Integer.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionOrderItemEntity;

public interface DistributionOrderItemInterface extends BaseInterface<DistributionOrderItemEntity, Integer> {
}
