/*
 * Declares the messages sent around a group-buy order: open success, join failure with refund,
 * join success, and a share prompt to the initiator. The first three report back through
 * ServiceResult, while the share prompt is void and also takes the group's detail entity.
 */
package cc.mirifen.active.iservice.active.groupon;

import cc.mirifen.active.entity.groupon.GrouponDetailEntity;
import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.result.ServiceResult;
import cc.mirifen.common.rpc.RemoteInterfaceService;

@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface GrouponTempleteMessageInterface {

    /**
     * 开团成功提醒
     * @param grouponOrderVo
     */
    ServiceResult startGrouponNotice(GrouponOrderVo grouponOrderVo );


    /**
     * 参团失败提醒(退款)
     * @param grouponOrderVo
     */
    ServiceResult  joinGrouponNoticeFail(GrouponOrderVo grouponOrderVo);


    /**
     * 参团成功提醒
     * @param grouponOrderVo
     */
    ServiceResult  joinGrouponNoticeSuccess(GrouponOrderVo grouponOrderVo );


    /**
     * 通知拼团发起者转发，
     * @param grouponOrderVo
     */
    void noticeGrouponerShare(GrouponOrderVo grouponOrderVo, GrouponDetailEntity grouponDetail);

}
