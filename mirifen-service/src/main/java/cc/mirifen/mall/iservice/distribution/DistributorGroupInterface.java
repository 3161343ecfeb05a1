/*
 * Adds nothing beyond BaseInterface's generic operations on DistributorGroupEntity with Integer
 * keys.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorGroupEntity;

public interface DistributorGroupInterface extends BaseInterface<DistributorGroupEntity,Integer> {


}
