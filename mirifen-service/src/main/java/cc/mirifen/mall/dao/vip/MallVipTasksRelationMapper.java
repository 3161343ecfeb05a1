/*
 * Declares a MyBatis mapper for MallVipTasksRelationEntity that adds relation lookups by customer
 * and level, push-count handling, and a family of task-completion checks. These checks are keyed
 * by customer id, order main number or both, and each returns raw column maps. The single-map
 * methods return null when no row matches.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipTasksRelationEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallVipTasksRelationMapper extends BaseDao<MallVipTasksRelationEntity, String> {


    List<MallVipTasksRelationEntity> findThisLevelTasksRelation(@Param("customerId") String customerId,@Param("level") Integer level);

    List<MallVipTasksRelationEntity> findCustomerTasksRelation(@Param("customerId") String customerId);


    /**
     * A single-row result: null if the customer has no matching row, and TooManyResultsException
     * if several match.
     */
    Map<String,Object> findCustomerPushTask(@Param("customerId") String customerId);
    /**
     * The void return drops the affected row count, so a rid that matches nothing goes unnoticed.
     */
    void updatePushTimes(@Param("rid") String rid);

    List<Map<String,Object>> findCustomerTasks(@Param("customerId") String customerId);

    /**
     * The finishTask methods that return lists yield an empty list when nothing qualifies, so
     * callers test emptiness, not null.
     */
    List<Map<String, Object>> finishTaskAllTaste(@Param("customerId") String customerId);
    List<Map<String, Object>> finishTaskVipOnly(@Param("customerId") String customerId,@Param("orderMainNo") String orderMainNo);
    List<Map<String, Object>> finishTaskNewTaste(@Param("customerId") String customerId,@Param("orderMainNo") String orderMainNo);
    List<Map<String, Object>> finishTaskMiaosha(@Param("customerId") String customerId,@Param("orderMainNo") String orderMainNo);
    List<Map<String, Object>> isFinishedTask12ask(@Param("customerId") String customerId);
    /**
     * Unlike isFinishedTask12ask above, this returns one map, so the statement must produce at
     * most one row.
     */
    Map<String, Object> isFinishedTask5yuan(@Param("customerId") String customerId);
    List<Map<String, Object>> finishTaskTuangou(@Param("orderMainNo") String orderMainNo);
    List<Map<String, Object>> finishTaskPleaseYoghourt(@Param("orderMainNo") String orderMainNo);
    List<Map<String, Object>> finishTaskTupianchuanbo(@Param("orderMainNo") String orderMainNo);
    /**
     * addDateByDay is passed as a String, not a Date, so its formatting is up to the caller.
     */
    Map<String, Object> finishTaskOrderedTwice(@Param("customerId") String customerId,@Param("addDateByDay") String addDateByDay);
    List<Map<String, Object>> finishTaskRegularOrder(@Param("orderMainNo") String orderMainNo);
    List<Map<String, Object>> finishTaskCanteen(@Param("orderMainNo") String orderMainNo);

    /**
     * whiteType is a primitive int, so it cannot be null, and the result is null when no row
     * matches.
     */
    Map<String, Object> existsWhiteList(@Param("customerId") String customerId,@Param("whiteType") int whiteType);
}
