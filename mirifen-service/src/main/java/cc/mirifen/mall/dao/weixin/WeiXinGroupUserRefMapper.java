/*
 * MyBatis mapper for WeiXinGroupUserRefEntity rows keyed by Integer and scoped by a String group
 * id. It counts a group's users, reads their open ids, updates their status in batches by open id
 * or by row id, and deletes them per group.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinGroupUserRefEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WeiXinGroupUserRefMapper extends BaseDao<WeiXinGroupUserRefEntity, Integer> {
    Integer getGroupUserCount(@Param("groupId") String groupId);
    /**
     * Size and the status array are bound under those names, and the array is passed as int[].
     */
    List<String> getGroupUserOpenIds(@Param("groupId") String groupId,@Param("size") int size,@Param("status") int[] status);
    /**
     * Records an error code and message along with the new status for the given open ids.
     */
    boolean updateGroupUserStatusBatch(@Param("groupId") String groupId,@Param("openIds") List<String> openIds,@Param("status") int status,@Param("errCode") String errCode,@Param("errMsg") String errMsg);
    boolean deleteByGroupId(@Param("groupId") String groupId);
    /**
     * The id list is bound as "Ids" with a capital I, so the statement must use that exact
     * spelling.
     */
    boolean updateGroupUserStatusBatchById(@Param("groupId") String groupId,@Param("Ids") List<Integer> ids,@Param("status") int status);
}
