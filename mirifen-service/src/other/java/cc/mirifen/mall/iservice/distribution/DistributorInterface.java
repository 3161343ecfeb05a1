/*
 * Distributors keyed by Integer, with checks by distributor id and, through checkInviteType, by
 * distributor id plus invite type, each returning a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorEntity;

public interface DistributorInterface extends BaseInterface<DistributorEntity,Integer> {

    /**
     * 根据distributorId检查分销商是否合法
     * @param distributorId
     * @return
     */
    BaseJsonVo checkDistributorById(Integer distributorId);

    BaseJsonVo checkInviteType(Integer distributorId,Integer inviteType);
}
