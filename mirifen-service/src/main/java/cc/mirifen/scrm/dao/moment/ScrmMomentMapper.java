/*
 * MyBatis mapper for moment entities that adds, beyond the BaseDao calls, a list filtered by
 * taskName and mediaType and an argument-free list returned as untyped column maps.
 */
package cc.mirifen.scrm.dao.moment;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.moment.ScrmMomentEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ScrmMomentMapper extends BaseDao<ScrmMomentEntity, Integer> {

    List<ScrmMomentEntity> getMomentList(@Param("taskName") String taskName, @Param("mediaType") String mediaType);

    List<Map<String,Object>> getCustomMomentList();

}
