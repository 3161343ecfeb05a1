/*
 * Defines what every invite-gift handler must provide: building the inviter's page data, checking
 * and recording an invitee's claim, marking an invite successful (with or without an order), and
 * fetching a recharge code. Each method takes the activity entity plus customer ids and returns
 * its result wrapped in a BaseJsonVo.
 */
package cc.mirifen.mall.service.distribution.inviteGift;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftInviteInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftTakedAuthVo;

public interface InviteGiftHandle {

    // 获取邀请码，见面信息
    public BaseJsonVo<ActiveGiftInviteInfoVo> getActiveGiftInviteInfoVo(ActiveEntity activeEntity, String customerId, Integer platformId);

    // 领取邀请码，见面信息
    public BaseJsonVo<ActiveGiftTakedAuthVo> getActiveGiftTakedInfoVo(String source, ActiveEntity activeEntity, String customerId);

    // 领取
    public BaseJsonVo takedGift(String source,ActiveEntity activeEntity,String customerId);

    // 对于没有订单，无法返现的礼物进行处理
    public BaseJsonVo updateInviteWithoutOrder(String source,ActiveEntity activeEntity,String customerId,String phone, Integer platFormId);

    // 获取充值码
    public BaseJsonVo getRechangCode(ActiveEntity activeEntity, String customerId);
}
