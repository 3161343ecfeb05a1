/*
 * MyBatis mapper for reserve entities. It adds a parameterless list, a per-activity query for rows
 * as maps, a status update and a count.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveReserveEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveReserveMapper extends BaseDao<ActiveReserveEntity, Integer> {

    List<ActiveReserveEntity> getReserveList();

    List<Map<String, Object>> findUnsend(@Param("activeNo") String activeNo);

    /**
     * The int result is the count of rows changed, so zero means nothing for that activity was
     * updated.
     */
    int updateSendStatus(@Param("activeNo") String activeNo);

	/**
	 * The return is a primitive int, so MyBatis throws if the statement ever yields null rather
	 * than a number.
	 */
	int getReserveCount(@Param("bindCode")String bindCode,@Param("proType")int proType);
}
