/*
 * Service contract for WeiXinGroupUserRefEntity keyed by Integer, addressed by a String group id.
 * It counts group users by status, reads their openIds, updates status singly or in batches, and
 * deletes all rows of a group.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.WeiXinGroupUserRefEntity;

import java.util.List;

public interface WeiXinGroupUserInterface extends BaseInterface<WeiXinGroupUserRefEntity, Integer> {
    Integer getGroupUserCount(String groupId, Integer status);

    /**
     * The int array lets one call match several message statuses.
     */
    List<String> getGroupUserOpenIds(String groupId, int status, int[] msgStatus);

    /**
     * Batch updates identify rows by openId; updateGroupUserStatusBatchById does the same by
     * Integer row id.
     */
    boolean updateGroupUserStatusBatch(String groupId, List<String> openIds, int status, String msgId, String errMsg);

    boolean updateGroupUserStatus(String groupId, String openId, int status);

    boolean deleteByGroupId(String groupId);

    /**
     * Unlike the overload above, this returns whole entities, limited by an Integer page size.
     */
    List<WeiXinGroupUserRefEntity> getGroupUserOpenIds(String groupId, int status, Integer pageSize);

    boolean updateGroupUserStatusBatchById(String groupId, List<Integer> ids, int status, String msgId, String errMsg);

}
