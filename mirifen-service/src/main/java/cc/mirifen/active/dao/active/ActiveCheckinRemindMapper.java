/*
 * MyBatis mapper for check-in remind entities with one extra query keyed by active number.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveCheckinRemindEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveCheckinRemindMapper extends BaseDao<ActiveCheckinRemindEntity, Integer> {

    /**
     * Each row comes back as a map keyed by result column name rather than as an entity, so
     * callers read values by those keys.
     */
    List<Map<String, Object>> getActiveCheckIn(@Param("activeNo") String activeNo);
}
