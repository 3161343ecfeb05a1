/*
 * Declares the red-packet contract: order confirmation, attaching a ticket to an invite detail,
 * reading a customer's taken red packets by date type or as a detail list, and invite and take
 * calls keyed by customer id, scope and check code.
 */
package cc.mirifen.active.iservice.redpackage;

import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.redpackage.RedpackageConfigVo;
import cc.mirifen.active.entity.redpackage.TakedRedpackageDetailVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.List;

public interface RedpackageInterface {
    public BaseJsonVo confirmOrder(MallOrderMainEntity mall);
    /**
     * Only this method reports plain success or failure; confirmOrder, getInvite and
     * takeRedpackage answer with a BaseJsonVo.
     */
    public boolean setTicketId(ActiveInviteDetailEntity inviteDetail);

    public RedpackageConfigVo getTakedRedpackageRecord(String customerId, Integer dateType);

    public List<TakedRedpackageDetailVo> getTakedRedpackageVoList(String customerId);

    public BaseJsonVo getInvite(String customerId, String customerScope, String checkCode);

    public BaseJsonVo takeRedpackage(String customerId, String customerScope, String checkCode, Integer redpackageType);//领取用户的红包
}
