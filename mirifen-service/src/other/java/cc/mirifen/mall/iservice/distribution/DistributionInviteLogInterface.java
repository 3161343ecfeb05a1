/*
 * Adds nothing to the base operations over DistributionInviteLogEntity keyed by Integer.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionInviteLogEntity;

public interface DistributionInviteLogInterface extends BaseInterface<DistributionInviteLogEntity, Integer> {

}
