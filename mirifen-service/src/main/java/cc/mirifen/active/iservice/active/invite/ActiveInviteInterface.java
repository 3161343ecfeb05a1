/*
 * Declares the invite-activity operations for activities and their per-user detail records:
 * lookups, saves, an existence check and an invite count update.
 */
package cc.mirifen.active.iservice.active.invite;

import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.result.ServiceResult;
import cc.mirifen.common.rpc.RemoteInterfaceService;

/**
 * The annotation marks this interface as remote, under the mall service path value of RemoteEnum.
 */
@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface ActiveInviteInterface {
    /**
     * Returns the detail entity directly, while the save methods wrap their outcome in a
     * ServiceResult.
     */
    ActiveInviteDetailEntity getActiveInviteDetailEntity(ActiveInviteDetailEntity entity);

    /**
     * 查询活动
     *
     * @param activeInviteEntity
     * @return
     */
    ActiveInviteEntity getActiveInviteEntity(ActiveInviteEntity activeInviteEntity);

    /**
     * 新建活动
     * @param activeInviteEntity
     * @return
     */
    ServiceResult saveActiveInvite(ActiveInviteEntity activeInviteEntity);

    /**
     * 创建活动邀请
     * @param entity
     * @return
     */
    ServiceResult saveActiveInviteDetail(ActiveInviteDetailEntity entity);

    /**
     * 判断是否存在
     * @param entity
     * @return
     */
    boolean existActiveInviteDetailEntity(ActiveInviteDetailEntity entity);
    /**
     * This method is void, so callers get no result back; totalNum is a boxed Integer.
     */
    void updateInviteNum(ActiveInviteDetailEntity detailEntity,Integer totalNum);
}
