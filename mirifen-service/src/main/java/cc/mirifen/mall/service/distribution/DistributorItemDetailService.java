/*
 * Looks up the per-group detail row of a distributor item, which holds a group-specific percentage
 * and distribution flag. DistributorItemService calls it when an item's percentage depends on the
 * distributor group; other operations come from BaseService.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorItemDetailMapper;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailEntity;
import cc.mirifen.mall.iservice.distribution.DistributorItemDetailInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DistributorItemDetailService extends BaseService<DistributorItemDetailEntity, Integer> implements DistributorItemDetailInterface {
    @Resource
    private DistributorItemDetailMapper distributorItemDetailMapper;

    @Override
    public DistributorItemDetailEntity getDistributorItemDetail(Integer distributorItemId, Integer distributorGroupId) {
        // Both keys are required, and a null in either returns null without querying, so callers
        // see the same result as for a missing row.
        if(distributorItemId == null || distributorGroupId == null){
            return null;
        }
        // The entity serves as the query parameter for getSingle, with only the item id and group
        // id filled in.
        DistributorItemDetailEntity param = new DistributorItemDetailEntity();
        param.setDistributorItemId(distributorItemId);
        param.setGroupId(distributorGroupId);
        return getSingle(param);
    }
}
