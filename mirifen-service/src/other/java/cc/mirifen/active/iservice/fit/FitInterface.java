package cc.mirifen.active.iservice.fit;

import cc.mirifen.active.entity.active.PrizeCouponVo;
import cc.mirifen.active.entity.invite.ActiveInviteQueryDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

/**
 * 拉新活动入口
 */
public interface FitInterface {

    /**
     * 是否可以加入活动
     * @param activeId
     * @param customerId
     * @return
     */
    BaseJsonVo canJoinActive(String activeId, String customerId);

    /**
     * 是否可以参与活动
     * @param activeId
     * @param customerId
     * @param inviterCustomerId
     * @return
     */
    BaseJsonVo canJoinActive(String activeId, String customerId, String inviterCustomerId);

    /**
     * Two-argument form. The four-argument overload below adds pageNo, passed as a String, plus
     * userId and canInvite.
     */
    BaseJsonVo getActiveInvite(String activeId, String customerId);

    /**
     * 获取分享信息列表
     * @param activeId 活动ID
     * @param pageNo 页码
     * @param userId 用户ID
     * @param canInvite
     * @return
     */
    BaseJsonVo getActiveInvite(String activeId, String pageNo, String userId, Integer canInvite);

    /**
     * The three-argument form takes an Integer status. A call with a single string always resolves
     * to prizeActive(String num).
     */
    BaseJsonVo prizeActive(String activeId, String customerId, Integer status);

    /**
     * 兑现活动资金
     * @param num
     * @return
     */
    BaseJsonVo prizeActive(String num);

    /**
     * 获取分享信息
     * @param shareCode
     * @param configId
     * @param customerId
     * @return
     */
    BaseJsonVo getShareByBindCode(String shareCode, String configId, String customerId);

    /**
     * 活动规则
     * @param activeId
     * @return
     */
    List<PrizeCouponVo> getActiveRuleList(String activeId);

    /**
     * 获取参与记录
     * @param activeInviteQueryDo
     * @return
     */
    BaseJsonVo getJoinRcordList(ActiveInviteQueryDo activeInviteQueryDo);
}
