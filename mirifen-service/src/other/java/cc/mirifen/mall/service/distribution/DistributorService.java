/*
 * Checks that a distributor exists and is enabled, and tests whether its group allows a given
 * invite type.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorMapper;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorGroupEntity;
import cc.mirifen.mall.iservice.distribution.DistributorGroupInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DistributorService extends BaseService<DistributorEntity, Integer> implements DistributorInterface {

    @Autowired
    DistributorMapper distributorMapper;

    @Autowired
    DistributorGroupInterface groupInterface;

    @Override
    public BaseJsonVo checkDistributorById(Integer Id) {
        // Succeeds only for an existing distributor with status 1, returning that entity as the
        // value.
        if (Id==null)
            return BaseJsonVo.error("Id为空");
        DistributorEntity distributorEntity=this.selectByPrimaryKey(Id);
        if(distributorEntity==null||distributorEntity.getStatus()!=1)
            return BaseJsonVo.error("分销员不存在或已禁用");
        return BaseJsonVo.success(distributorEntity);
    }

    @Override
    public BaseJsonVo checkInviteType(Integer distributorId, Integer inviteType) {
        DistributorEntity distributorEntity=  this.selectByPrimaryKey(distributorId);
        if(distributorEntity!=null){
            DistributorGroupEntity groupEntity=groupInterface.selectByPrimaryKey(distributorEntity.getGroupId());
            if(groupEntity!=null&&groupEntity.getInviteType()!=null) {
                // Invite types are bit flags and every requested bit must be set in the group's
                // value: group 3 allows type 2 (3 & 2 = 2) but not type 4 (3 & 4 = 0). A missing
                // distributor, group or group invite type gives an error.
                if((groupEntity.getInviteType()&inviteType)==inviteType){
                    return  BaseJsonVo.success("");
                }
            }
        }
        return BaseJsonVo.error("");
    }
}
