/*
 * Records invitations made through a distributor relation as log rows, and finds or disables them
 * later. The insert method copies the relation and invite details onto a new log, chooses its
 * status from the renewal flag and the invite result, inserts it through the inherited insert, and
 * returns the id read back from the entity. Ticket lookup matches a type-2 log whose source is the
 * ticket id. Disabling sets status 0 on one row by id.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionInviteLogMapper;
import cc.mirifen.mall.entity.distribution.DistributionInviteLogEntity;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.iservice.distribution.DistributionInviteLogInterface;
import cc.mirifen.mall.iservice.distribution.DistributorGroupInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DistributionInviteLogService extends BaseService<DistributionInviteLogEntity, Integer> implements DistributionInviteLogInterface {

    @Resource
    private DistributionInviteLogMapper distributionInviteLogMapper;

    @Autowired
    private DistributorGroupInterface groupInterface;

    @Autowired
    private DistributorInterface distributorInterface;

    @Override
    public int insertAndReturnAutoIncrementID(Boolean inviteResult, DistributorRelationEntity relationEntity, String
            customerId, Integer inviteType, String referer, String inviteId, Integer hasInviteLogId, Integer renewable) {
        DistributionInviteLogEntity log = new DistributionInviteLogEntity();
        log.setDistributorId(relationEntity.getDistributorId());
        log.setDistributorRelationId(relationEntity.getId());
        log.setDistributorRelationUserId(relationEntity.getRelationUserId());
        log.setInvitedCustomerId(customerId);
        log.setInviteType(inviteType);
        log.setInviteTime(DateUtils.now());
        log.setInviteSource(referer);
        log.setInviteId(inviteId);

        // Both renewable and inviteResult are unboxed, so a null in either throws. Renewable 1
        // gives status 1 with the link to hasInviteLogId even if inviteResult is false. Renewable
        // 0 with inviteResult false gives status 0 plus the link, and renewable 0 with
        // inviteResult true gives status 1 with no link.
        if (renewable == 1) { //续邀
            log.setStatus(1);
            log.setUneffectLogId(hasInviteLogId);
        } else if(!inviteResult) {
            log.setStatus(0);
            log.setUneffectLogId(hasInviteLogId);
        } else{
            log.setStatus(1);
        }

        // Only a positive return is treated as success, and the id comes from the entity, not from
        // this value.
        int logId = this.insert(log);
        if (logId > 0) {
            return log.getId(); //返回邀请日志
        }
        return 0;
    }

    /**
     * 通过优惠券码找到优抵扣惠券扫码邀请记录
     * @param ticketId
     * @return
     */
    @Override
    public DistributionInviteLogEntity findByTicketId(Integer ticketId){
        if(ticketId == null){
            return null;
        }
        DistributionInviteLogEntity p = new DistributionInviteLogEntity();
        // The ticket id is matched as the string form of the number stored in the invite source.
        p.setInviteSource(ticketId.toString());
        p.setInviteType(2);
        DistributionInviteLogEntity l = this.getSingle(p);
        if(l != null ){
            // A log found for a distributor that fails the check with 4 returns null, the same as
            // no log.
            if (distributorInterface.checkInviteType(l.getDistributorId(), 4).isSuccess()){
                return l;
            }
        }
        return null;
    }

    @Override
    public int updateLogStatusDisabled(Integer logId){
        if(logId == null){
            return 0;
        }
        DistributionInviteLogEntity logEntity = new DistributionInviteLogEntity();
        logEntity.setId(logId);
        logEntity.setStatus(0);
        // Only id and status are set, so the selective update writes just the status, and a null
        // id returns 0 without a write.
        return this.updateByPrimaryKeySelective(logEntity);
    }

}
