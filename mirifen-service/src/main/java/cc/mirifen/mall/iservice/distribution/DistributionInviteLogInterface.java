/*
 * Invite cash-back log records keyed by Integer. On top of BaseInterface it declares an insert
 * that returns the new auto-increment id, taking the invite outcome, relation, customer, invite
 * type, referer, invite id, prior log id and renewable flag in one call, a lookup by ticket id,
 * and a status change to disabled by log id returning an int.
 */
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
     * @return
     */
    int insertAndReturnAutoIncrementID(Boolean inviteResult, DistributorRelationEntity relationEntity, String customerId, Integer inviteType, String referer, String inviteId, Integer hasInviteLogId, Integer renewable);

    /**
     * The ticket id is a boxed Integer, so null can be passed.
     */
    DistributionInviteLogEntity findByTicketId(Integer ticketId);

    int updateLogStatusDisabled(Integer logId);

}
