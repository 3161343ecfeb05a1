/*
 * MyBatis mapper for WeiXinGroupUserRefEntity covering counts, bounded fetches, batch status
 * updates and deletes over the users of one group. Group ids are Strings here, while BaseDao's
 * second type argument is Integer.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinGroupUserRefEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WeiXinGroupUserRefMapper extends BaseDao<WeiXinGroupUserRefEntity, Integer> {
    Integer getGroupUserCount(@Param("groupId") String groupId, @Param("status") Integer status);
    /**
     * The status argument is an int array, so several statuses can be passed at once, and size is
     * a primitive int that must be given.
     */
    List<String> getGroupUserOpenIds(@Param("groupId") String groupId, @Param("size") int size, @Param("status") int[] status);
    /**
     * The size and lastId arguments are passed together, with lastId boxed so it may be null.
     */
    List<WeiXinGroupUserRefEntity> getGroupUserRef(@Param("groupId") String groupId, @Param("size") int size, @Param("lastId") Integer lastId);
    /**
     * It writes one status, errCode and errMsg to the rows matching the openIds list, and MyBatis
     * returns true only when the row count is above zero.
     */
    boolean updateGroupUserStatusBatch(@Param("groupId") String groupId,@Param("openIds") List<String> openIds, @Param("status") int status, @Param("errCode") String errCode, @Param("errMsg") String errMsg);
    /**
     * It matches rows by the Integer list bound as Ids instead of by openIds, with the same
     * boolean meaning.
     */
    boolean updateGroupUserStatusBatchById(@Param("groupId") String groupId,@Param("Ids") List<Integer> Ids, @Param("status") int status, @Param("errCode") String errCode, @Param("errMsg") String errMsg);
    /**
     * The result is true when at least one row was deleted, because MyBatis maps a row count above
     * zero to true.
     */
    boolean deleteByGroupId(@Param("groupId") String groupId);

}
