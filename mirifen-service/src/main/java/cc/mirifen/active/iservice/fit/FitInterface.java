/*
 * Declares the contract for joining, inviting, prizing and sharing within an active identified by
 * activeNo, plus reading that active's prize-coupon rules.
 */
package cc.mirifen.active.iservice.fit;

import cc.mirifen.active.entity.active.PrizeCouponVo;
import cc.mirifen.active.vo.FitActiveInviteResultVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

public interface FitInterface {

    BaseJsonVo canJoinActive(String type, String activeNo);

    /**
     * Parameter order differs from the two-argument overload, with activeNo before type, so
     * swapped String arguments still compile.
     */
    BaseJsonVo canJoinActive(String activeNo, String type, String customerId);

    BaseJsonVo<FitActiveInviteResultVo> getActiveInvite(String activeNo, String orderNo);

    BaseJsonVo getActiveInvite(String activeNo, String type, String orderNo, Integer rank);

    BaseJsonVo prizeActive(String activeNo, String orderNo, Integer maxCollageCount);

    BaseJsonVo autoPrizeActive(String activeNo, String activeNo1, Integer maxCollageCount);

    BaseJsonVo getShareByBindCode(String activeNo, String bindCode, String customerId);

    List<PrizeCouponVo> getActiveRuleList(String activeNo);
}
