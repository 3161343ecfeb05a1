package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;

/**
 * 分销商关联用户 一对多
 */
public interface DistributorRelationInterface extends BaseInterface<DistributorRelationEntity,Integer> {

    /**
     * 根据被关联用户id和分销商random码查询分销商关联用户
     * @param relationId 被关联用户id
     * @param distributorId 分销商random码
     * @return
     */
    DistributorRelationEntity getDistributorRelationByRelationUserId(String relationId,Integer distributorId);

    /**
     * 校验relationId是否属于同一分销商
     * 返回分销商信息
     * @param relationId
     * @return
     */
    BaseJsonVo<DistributorRelationEntity> checkDistributorByRelationId(Integer relationId);

    /**
     * 校验userId是否属于同一分销商
     * @param relationUserId
     * @return
     */
    BaseJsonVo<DistributorRelationEntity> checkDistributorByRelationUserId(String relationUserId);

    /**
     * 校验分销商code是否属于同一分销商
     * @param relationCode
     * @return
     */
    BaseJsonVo<DistributorRelationEntity> checkDistributorByRelationCode(String relationCode);

}
