/*
 * MyBatis mapper for groupon records. Each method is bound by name to a mapped SQL statement kept
 * outside this interface, and its @Param names are the placeholders that statement reads. Generic
 * persistence comes from BaseDao, typed on GrouponEntity and String.
 */
package cc.mirifen.active.dao.groupon;

import cc.mirifen.active.entity.groupon.GrouponEntity;
import cc.mirifen.active.entity.groupon.GrouponOrder;
import cc.mirifen.active.entity.groupon.GrouponOrderQueryVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface GrouponMapper extends BaseDao<GrouponEntity, String>{

    List<GrouponEntity> getGrouponOrderList(GrouponOrderQueryVo queryVo);

    /**
     * 查询团长集合
     *
     * @param bindCode
     * @param isPrize 是否获得抽奖资格
     * @param num
     * @return
     */
    List<GrouponEntity> getStartOrderList(@Param("bindCode") String bindCode, @Param("isPrize") Integer isPrize, @Param("num") Integer num);
    
    List<GrouponOrder> chaXunGrouponOrderList(@Param("inviteId") String inviteId);
    
    GrouponOrder chaXunGrouponOrderByOrderNo(@Param("orderMainNo") String orderMainNo);

    /**
     * Returns the affected row count that MyBatis reports, so zero means no row matched.
     */
    int updateGrouponOrderInfoByOrderNo(GrouponEntity grouponEntity);

    Map<String,Object> getGroupInfoByOrderNo(@Param("orderMainNo") String orderMainNo);

    /**
     * 查询一定时间内发起的拼团信息，并且订单未被退款
     *
     * @param endTime
     * @return
     */
    List<GrouponEntity> getUnrefundStartOrder(@Param("endTime") Date endTime);

    /**
     * Takes and returns nothing, so its only effect is inside the database.
     */
    void initShanghaiTuangouAiCallSql();
}
