/*
 * Declares the notification operations that each platform-specific group-buy messaging bean
 * provides and that the dispatcher calls.
 */
package cc.mirifen.active.service.groupon;

import cc.mirifen.active.entity.groupon.GrouponDetailEntity;
import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.active.entity.groupon.GrouponRefundOrderVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * Each implementation receives the order or refund data and returns a BaseJsonVo, except for the
 * share reminder, which returns nothing.
 */
public interface GrouponMessageHandle {

    /***
     * 推送开团成功提醒
     * @param grouponOrderVo
     * @return
     */
    BaseJsonVo startGrouponNotice(GrouponOrderVo grouponOrderVo);

    /***
     * 推送参团失败提醒（拼团失败）
     * @param grouponRefundOrderVo
     * @return
     */
    BaseJsonVo joinGrouponNoticeFail(GrouponRefundOrderVo grouponRefundOrderVo);

    /***
     * 推送参团成功提醒（拼团成功）
     * @param grouponOrderVo
     * @return
     */
    BaseJsonVo joinGrouponNoticeSuccess(GrouponOrderVo grouponOrderVo);

    /***
     * 通知开团人继续分享，提高成团率
     * @param grouponEntity
     */
    void noticeGrouponerShare(GrouponOrderVo grouponEntity, GrouponDetailEntity grouponDetailEntity);
}
