/*
 * Routes group-buy notifications to per-platform message handlers that Spring supplies as beans.
 * Each platform-aware method builds the key "grouponMessage_" plus the platform id, looks up one
 * handler and delegates to it. Each overload without a platform id calls every registered handler
 * in turn. The handler map is filled once in the constructor and only read afterwards.
 */
package cc.mirifen.active.service.groupon;

import cc.mirifen.active.entity.groupon.GrouponDetailEntity;
import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.active.entity.groupon.GrouponRefundOrderVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GrouponMessageContext extends BaseService {

    /**
     * Keys are the names under which the handlers were injected, so a handler can be addressed by
     * platform only if its key has the form "grouponMessage_<id>".
     */
    private Map<String, GrouponMessageHandle> grouponMessage = new ConcurrentHashMap<>();

    @Autowired
    public GrouponMessageContext(Map<String, GrouponMessageHandle> strategyMap) {
        this.grouponMessage.clear();
        strategyMap.forEach((k, v) -> {
            GrouponMessageHandle strategy = this.grouponMessage.put(k, v);
        });
    }

    /***
     * 推送开团成功提醒
     * @param grouponOrderVo
     * @return
     */
    public BaseJsonVo startGrouponNotice(Integer platFormId, GrouponOrderVo grouponOrderVo) {
        // For platFormId 3 the key is "grouponMessage_3"; a null id or an absent key returns the
        // error result, and a match returns the handler's own result unchanged.
        if(platFormId != null && grouponMessage.get("grouponMessage_" + platFormId) != null) {
            return grouponMessage.get("grouponMessage_" + platFormId).startGrouponNotice(grouponOrderVo);
        }
        return BaseJsonVo.error("未知的平台");
    }

    public BaseJsonVo startGrouponNotice(GrouponOrderVo grouponOrderVo){
        // Sends to every handler in map iteration order, which is not fixed, and ignores their
        // results; success is returned even when no handler is registered, and an exception from
        // one handler stops the remaining ones.
        for (Map.Entry<String, GrouponMessageHandle> entry : grouponMessage.entrySet()) {
            entry.getValue().startGrouponNotice(grouponOrderVo);
        }
        return BaseJsonVo.success("");
    }

    public BaseJsonVo joinGrouponNoticeFail(Integer platFormId, GrouponRefundOrderVo grouponRefundOrderVo){
        // Uses the same key lookup and error fallback as the platform-aware startGrouponNotice.
        if(platFormId != null && grouponMessage.get("grouponMessage_" + platFormId) != null) {
            return grouponMessage.get("grouponMessage_" + platFormId).joinGrouponNoticeFail(grouponRefundOrderVo);
        }
        return BaseJsonVo.error("未知的平台");
    }

    /***
     * 推送参团失败提醒（拼团失败）
     * @param grouponRefundOrderVo
     * @return
     */
    public BaseJsonVo joinGrouponNoticeFail(GrouponRefundOrderVo grouponRefundOrderVo){
        // Broadcast form: each handler's result is ignored and success is returned regardless.
        for (Map.Entry<String, GrouponMessageHandle> entry : grouponMessage.entrySet()) {
            entry.getValue().joinGrouponNoticeFail(grouponRefundOrderVo);
        }
        return BaseJsonVo.success("");
    }

    /***
     * 推送参团成功提醒（拼团成功）
     * @param grouponOrderVo
     * @return
     */
    public BaseJsonVo joinGrouponNoticeSuccess(Integer platFormId, GrouponOrderVo grouponOrderVo) {
        // Looks up "grouponMessage_" plus the id and passes the handler's result straight through.
        if(platFormId != null && grouponMessage.get("grouponMessage_" + platFormId) != null) {
            return grouponMessage.get("grouponMessage_" + platFormId).joinGrouponNoticeSuccess(grouponOrderVo);
        }
        return BaseJsonVo.error("未知的平台");
    }

    /***
     * 推送参团成功提醒（拼团成功）
     * @param grouponOrderVo
     * @return
     */
    public BaseJsonVo joinGrouponNoticeSuccess(GrouponOrderVo grouponOrderVo) {
        // Calls every handler for the success notice; their results are not checked.
        for (Map.Entry<String, GrouponMessageHandle> entry : grouponMessage.entrySet()) {
            entry.getValue().joinGrouponNoticeSuccess(grouponOrderVo);
        }
        return BaseJsonVo.success("");
    }

    /***
     * 通知开团人继续分享，提高成团率
     * @param grouponEntity
     */
    public void noticeGrouponerShare(Integer platFormId, GrouponOrderVo grouponEntity, GrouponDetailEntity grouponDetailEntity) {
        // The early return means the log line below runs only when no handler matched;
        // grouponEntity must be non-null because its toString is logged.
        if(platFormId != null && grouponMessage.get("grouponMessage_" + platFormId) != null) {
            grouponMessage.get("grouponMessage_" + platFormId).noticeGrouponerShare(grouponEntity, grouponDetailEntity);
            return;
        }
        logger.info("继续推送分享通知出错,未知的平台,{}", grouponEntity.toString());
    }

    /***
     * 通知开团人继续分享，提高成团率
     * @param grouponEntity
     */
    public void noticeGrouponerShare(GrouponOrderVo grouponEntity, GrouponDetailEntity grouponDetailEntity) {
        // Calls every registered handler with the same order and detail objects, then writes the
        // log line whether or not any handler ran.
        for (Map.Entry<String, GrouponMessageHandle> entry : grouponMessage.entrySet()) {
            entry.getValue().noticeGrouponerShare(grouponEntity, grouponDetailEntity);
        }
        logger.info("继续推送分享通知出错,未知的平台,{}", grouponEntity.toString());
    }
}
