/*
 * Invite records keyed by String ids, extending the generic BaseInterface with three operations:
 * invite, which links a superior and subordinate id to an order and coupon ticket and returns a
 * boxed Boolean, findInviteMe, which finds the invite for a main order entity, and
 * insertQiyeweixinUserInvite, which takes a distributor, start date and request IP and returns a
 * BaseJsonVo.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionInviteEntity;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.Date;

public interface DistributionInviteInterface extends BaseInterface<DistributionInviteEntity,String> {

    /**
     * 首单邀请返红包
     * @param superId
     * @param subId
     * @param orderNo
     * @param couponTicketId
     * @return
     */
    Boolean invite(String superId, String subId, String orderNo, int couponTicketId);

    DistributionInviteEntity findInviteMe(MallOrderMainEntity order);

    BaseJsonVo insertQiyeweixinUserInvite(DistributorEntity vo, Date startDate, String requestIp);
}
