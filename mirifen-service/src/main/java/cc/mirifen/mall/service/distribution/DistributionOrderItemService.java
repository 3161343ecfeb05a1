/*
 * Provides distribution order item storage through the inherited base service, adding a delete of
 * all items for one order number, which is passed to the mapper as given.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionOrderItemMapper;
import cc.mirifen.mall.entity.distribution.DistributionOrderItemEntity;
import cc.mirifen.mall.iservice.distribution.DistributionOrderItemInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DistributionOrderItemService extends BaseService<DistributionOrderItemEntity, Integer> implements DistributionOrderItemInterface {
    @Resource
    private DistributionOrderItemMapper distributionOrderItemMapper;

    @Override
    public int deleteOrderItemByOrderNo(String orderNo) {
        return distributionOrderItemMapper.deleteOrderItemByOrderNo(orderNo);
    }
}
