package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionInviteLogEntity;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;

/**
 * 红包返现记录
 */
public interface DistributionInviteLogInterface extends BaseInterface<DistributionInviteLogEntity,Integer> {

    /**
     * 返回新增主键
     * @param subId
     * @param mobile
     * @param remark
     * @param status
     * @return
     */
    int insertAndReturnAutoIncrementID(Boolean isOverDue, DistributorRelationEntity insertEntity, String couponTicketIds, Integer status, String subId,String mobile, String remark, Integer logType);

    /**
     * The ticket id is a boxed Integer here, while the insert takes couponTicketIds as one String.
     */
    DistributionInviteLogEntity findByTicketId(Integer ticketId);

    /**
     * Only marks a log disabled; there is no matching enable method here.
     */
    int updateLogStatusDisabled(Integer logId);

}
