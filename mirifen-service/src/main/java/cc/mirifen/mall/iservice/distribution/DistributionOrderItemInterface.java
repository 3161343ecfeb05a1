/*
 * Distribution order items keyed by Integer, plus deletion of items by order number that returns
 * an int.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionOrderItemEntity;

public interface DistributionOrderItemInterface extends BaseInterface<DistributionOrderItemEntity,Integer> {
    public int deleteOrderItemByOrderNo(String orderNo);
}
