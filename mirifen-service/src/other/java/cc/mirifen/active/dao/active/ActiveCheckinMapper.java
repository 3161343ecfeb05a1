/*
 * MyBatis mapper for check-in records with an Integer key. It adds a per-customer query for
 * today's check-ins and a parameterless query for remind users.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveCheckinEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveCheckinMapper extends BaseDao<ActiveCheckinEntity, Integer>{

    /**
     * 获取今日签到记录
     * @param bindCode
     * @param customerId
     * @return
     */
    List<ActiveCheckinEntity> getTodayCheckList(@Param("bindCode") String bindCode, @Param("customerId") String customerId);

    /**
     * Each row comes back as a map from column name to value rather than as an entity.
     */
    List<Map<String, Object>> findRemindUsers();
}
