/*
 * Service contract for distributor relation records, keyed by Integer through BaseInterface. It
 * adds lookups by user, relation user or relation code, and a save that reports its outcome in a
 * BaseJsonVo.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;

import java.util.List;

public interface DistributorRelationInterface extends BaseInterface<DistributorRelationEntity, Integer> {
  List<DistributorRelationEntity> getDistributorRelation(Integer userId);

  BaseJsonVo saveDistributorRelation(DistributorRelationEntity distributorRelation);

  /**
   * Narrows the lookup to a single relation by pairing a String relation user ID with an Integer
   * distributor ID.
   */
  DistributorRelationEntity getDistributorRelationByRelationUserId(String relationUserId, Integer distributorId);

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
