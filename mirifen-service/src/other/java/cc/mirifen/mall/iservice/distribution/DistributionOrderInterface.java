/*
 * Adds a no-argument finishing call and a paged list of view objects, filtered by a
 * DistributionOrderVo query, to the base operations over distribution orders keyed by Integer.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionOrderEntity;
import cc.mirifen.mall.entity.distribution.DistributionOrderVo;

import com.github.pagehelper.PageInfo;

public interface DistributionOrderInterface extends BaseInterface<DistributionOrderEntity, Integer> {
    public void finishDistributionOrders();
    public PageInfo<DistributionOrderVo> getListVo(Integer pageNo, Integer pageSize, DistributionOrderVo query);
}
