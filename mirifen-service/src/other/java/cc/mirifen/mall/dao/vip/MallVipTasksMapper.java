/*
 * MyBatis mapper for MallVipTasksEntity that adds queries for tasks by level, for tasks not held
 * at a level, and for select-option data within a platform group.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.vip.MallVipTasksEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallVipTasksMapper extends BaseDao<MallVipTasksEntity, String> {
   List<MallVipTasksEntity> findTasksByLevel(@Param("level") Integer level);
   /**
    * The Java parameter is named level, but it is bound to the statement as curLevel.
    */
   List<Map<String,Object>> findHasnotTasksByLevel(@Param("curLevel") Integer level);
   List<MallSelectDataVo> getOptionTaskList(@Param("platformGroupId") int platformGroupId);
}
