/*
 * MyBatis mapper for check-in entities that adds a lookup by bind code and customer id, plus a
 * parameterless query returning strings.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveCheckinEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveCheckinMapper extends BaseDao<ActiveCheckinEntity, Integer> {
    /**
     * Returns a list, which is empty rather than null when nothing matches the pair.
     */
    List<ActiveCheckinEntity> getTodayCheckList(@Param("bindCode") String bindCode, @Param("customerId") String customerId);

	List<String> findRemindUsers();
}
