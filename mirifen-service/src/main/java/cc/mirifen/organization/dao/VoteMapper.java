/*
 * MyBatis mapper for VoteEntity rows keyed by Integer, with a total count, a ranking and grateful
 * lists. The single-period queries return untyped column maps. The ByPeriodList variants return
 * OrgTypeNumEntity rows for a list of period ids, and the User variants add a userId filter.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.VoteEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VoteMapper extends BaseDao<VoteEntity,Integer> {

    /**
     * For a primitive int return, MyBatis throws a BindingException rather than return null when
     * the statement yields no value.
     */
    int getTotalNum(VoteEntity voteEntity);

    /**
     * Map rows mean callers read columns by label. Four filters are bound by name: periodId,
     * questionClassId, userId and voteType.
     */
    List<Map<String, Object>> getRankingList(@Param("periodId") Integer periodId,
                                             @Param("questionClassId") Integer questionClassId,
                                             @Param("userId") String userId,
                                             @Param("voteType") Integer voteType);

    /**
     * getAcceptGratefulList and getGratefulList share one signature, so only their bound
     * statements tell them apart.
     */
    List<Map<String, Object>> getAcceptGratefulList(@Param("periodId") Integer periodId, @Param("questionType") Integer questionType);

    /**
     * Same parameters as getAcceptGratefulList; only the bound statement differs.
     */
    List<Map<String, Object>> getGratefulList(@Param("periodId") Integer periodId, @Param("questionType") Integer questionType);

    /**
     * 获取收到的感恩
     */
    List<OrgTypeNumEntity> getAcceptGratefulListByPeriodList(@Param("periodIdList") List<Integer> periodIdList, @Param("questionType") Integer questionType);
    /**
     * 获取发送的感恩
     */
    List<OrgTypeNumEntity> getGratefulListByPeriodList(@Param("periodIdList") List<Integer> periodIdList, @Param("questionType") Integer questionType);
    /**
     * 获取收到的感恩
     */
    List<OrgTypeNumEntity> getAcceptGratefulListByPeriodListUser(@Param("periodIdList") List<Integer> periodIdList, @Param("questionType") Integer questionType, @Param("userId") String userId);
    /**
     * 获取发送的感恩
     */
    List<OrgTypeNumEntity> getGratefulListByPeriodListUser(@Param("periodIdList") List<Integer> periodIdList, @Param("questionType") Integer questionType, @Param("userId") String userId);
}
