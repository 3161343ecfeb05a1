/*
 * Declares a MyBatis mapper for MallVipTasksEntity that adds task lookups by level and by
 * customer, plus an option list returned as MallSelectDataVo.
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
    List<Map<String,Object>> findHasnotTasksByLevel(@Param("curLevel") Integer curLevel);

    /**
     * platformGroupId is a primitive int, so a null Integer fails on unboxing.
     */
    List<MallSelectDataVo> getOptionTaskList(@Param("platformGroupId") int platformGroupId);

    /**
     * Both customerId and level are bound by name, and the list is empty when nothing matches.
     */
    List<MallVipTasksEntity> findUngetTasksByCustomerId(@Param("customerId") String customerId,@Param("level") Integer level);
}
