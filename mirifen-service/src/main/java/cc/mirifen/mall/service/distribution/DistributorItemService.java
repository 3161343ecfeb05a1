/*
 * Resolves the commission percentage of an item for a distributor group. It first finds the item's
 * row with the distribution flag set, then either returns that row's own percentage or defers to
 * the detail service for a group-specific row. Results are wrapped in BaseJsonVo: only a blank
 * item id yields an error, and every other miss yields a zero percentage.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorItemMapper;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailEntity;
import cc.mirifen.mall.entity.distribution.DistributorItemEntity;
import cc.mirifen.mall.iservice.distribution.DistributorItemDetailInterface;
import cc.mirifen.mall.iservice.distribution.DistributorItemInterface;

import com.github.pagehelper.util.StringUtil;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DistributorItemService extends BaseService<DistributorItemEntity, Integer> implements DistributorItemInterface {
    @Resource
    private DistributorItemMapper distributorItemMapper;
    /**
     * Used only for items whose percentage depends on the group.
     */
    @Autowired
    private DistributorItemDetailInterface detailInterface;

    @Override
    public BaseJsonVo<BigDecimal> getDistributorItemPercentageByItemId(String itemId,Integer itemType,Integer distributorGroupId){
          // StringUtil.isEmpty rejects both null and empty ids; itemType and distributorGroupId
          // are not checked here.
          if(StringUtil.isEmpty(itemId)){
            return BaseJsonVo.error("ItemId为空");
        }
        DistributorItemEntity param = new DistributorItemEntity();
        param.setItemId(itemId);
        param.setItemType(itemType);
        // Only items flagged as distributable (isDistribution 1) match, so a non-distributable
        // item falls through to zero.
        param.setIsDistribution(1);
        DistributorItemEntity rtn = getSingle(param);
        if(rtn != null){
            // With percentageType 0 the item's own percentage is returned whatever the group, e.g.
            // percentage 5 gives 5 for every group id, even null; comparing from the constant side
            // keeps a null type from throwing.
            if(Integer.valueOf(0).equals(rtn.getPercentageType())){
                return BaseJsonVo.success(rtn.getPercentage());
            }
            DistributorItemDetailEntity distributorItemDetail = detailInterface.getDistributorItemDetail(rtn.getId(),distributorGroupId);
            // Any other percentageType, including null, needs a detail row for this group whose
            // own isDistribution is 1, so a null group id, a missing row or another flag gives
            // zero.
            if(distributorItemDetail != null && Integer.valueOf(1).equals(distributorItemDetail.getIsDistribution())){
               return BaseJsonVo.success(distributorItemDetail.getPercentage());
            }
        }
        // Zero is returned as a success, so callers cannot tell an unmatched item or disabled
        // group from a real zero percentage.
        return  BaseJsonVo.success(BigDecimal.ZERO);
    }
}
