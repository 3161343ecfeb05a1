/*
 * Looks up distributor relations, which link a user to a distributor, and validates them. The
 * three check methods find one relation by id, relation user id or relation code. Each requires
 * the relation's status to be 1 and its distributor to pass the distributor check, and returns the
 * relation on success. Every failure after the empty-key test gives the same message, so callers
 * cannot tell a disabled relation from a disabled distributor.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorRelationMapper;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;

import com.github.pagehelper.util.StringUtil;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DistributorRelationService extends BaseService<DistributorRelationEntity, Integer> implements DistributorRelationInterface {

    @Resource
    private DistributorRelationMapper distributorRelationMapper;

    @Autowired
    private DistributorInterface distributorInterface;

    /**
     * Returns the first relation matching both user id and relation type, or null when none match;
     * with several matches, the mapper's result order decides.
     */
    @Override
    public DistributorRelationEntity getDistributorRelationByRelationUserId(String customerId, Integer relationType) {
        DistributorRelationEntity param = new DistributorRelationEntity();
        param.setRelationUserId(customerId);//customerId   员工id
        param.setRelationType(relationType);//  内部员工    外部员工
        List<DistributorRelationEntity> list = distributorRelationMapper.getList(param);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public BaseJsonVo<DistributorRelationEntity> checkDistributorByRelationId(Integer relationId) {
        if (relationId==null)
            return BaseJsonVo.error("relationId为空");
        DistributorRelationEntity relationEntity=this.selectByPrimaryKey(relationId);
        // Status 1 marks an enabled relation; an enabled relation still fails if its distributor
        // is missing or has a status other than 1.
        if(relationEntity==null||relationEntity.getStatus()!=1){
            return BaseJsonVo.error("分销员不存在或已禁用");
        }
        if(distributorInterface.checkDistributorById(relationEntity.getDistributorId()).isSuccess()) {
            return BaseJsonVo.success(relationEntity);
        }
        return BaseJsonVo.error("分销员不存在或已禁用");
    }

    @Override
    public BaseJsonVo<DistributorRelationEntity> checkDistributorByRelationUserId(String relationUserId) {
        if (StringUtil.isEmpty(relationUserId))
            return BaseJsonVo.error("用户Id为空");
        DistributorRelationEntity relationEntity=new DistributorRelationEntity();
        relationEntity.setRelationUserId(relationUserId);
        // Status 1 is part of the query filter, and the result's status is checked again after
        // getSingle.
        relationEntity.setStatus(1);
        relationEntity=this.getSingle(relationEntity);
        if(relationEntity==null||relationEntity.getStatus()!=1){
            return BaseJsonVo.error("分销员不存在或已禁用");
        }
        if(distributorInterface.checkDistributorById(relationEntity.getDistributorId()).isSuccess()) {
            return BaseJsonVo.success(relationEntity);
        }
        return BaseJsonVo.error("分销员不存在或已禁用");
    }

    @Override
    public BaseJsonVo<DistributorRelationEntity> checkDistributorByRelationCode(String relationCode) {
        if (StringUtil.isEmpty(relationCode))
            return BaseJsonVo.error("邀请码为空");
        DistributorRelationEntity relationEntity=new DistributorRelationEntity();
        relationEntity.setDistributorRelationCode(relationCode);
        // Same flow as the relation user lookup, keyed on the relation code instead.
        relationEntity.setStatus(1);
        relationEntity=this.getSingle(relationEntity);
        if(relationEntity==null||relationEntity.getStatus()!=1){
            return BaseJsonVo.error("分销员不存在或已禁用");
        }
        if(distributorInterface.checkDistributorById(relationEntity.getDistributorId()).isSuccess()) {
            return BaseJsonVo.success(relationEntity);
        }
        return BaseJsonVo.error("分销员不存在或已禁用");
    }


}
