package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailEntity;

/**
 * 分销商品设置详情
 */
public interface DistributorItemDetailInterface extends BaseInterface<DistributorItemDetailEntity,Integer> {

    /**
     * 根据distributorId与itemId查询商品详细设置
     * @param distributorId
     * @param itemId
     * @return
     */
    DistributorItemDetailEntity getDistributorItemDetail(Integer distributorId,
                                                                Integer itemId);
}
