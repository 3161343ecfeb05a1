/*
 * MyBatis mapper for MallProductGroupEntity keyed by String; it adds a limit-count update, a
 * filtered CMS list, option data for selects and two parameterless list reads.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallProductGroupMapper extends BaseDao<MallProductGroupEntity, String> {
    /**
     * If this is mapped as an update, the boxed Integer is the affected row count; limitCount is a
     * primitive and cannot be null.
     */
    Integer updateLimitCountByPrimaryKey(@Param("groupId") String groupId, @Param("limitCount") int limitCount);

    List<MallProductGroupEntity> getCmsList(@Param("groupName") String groupName ,@Param("status") Integer status ,@Param("platformGroupId") Integer platformGroupId , @Param("groupId") String groupId);

    List<MallSelectDataVo> getOptionGroupList(int platformGroupId);

    List<MallProductGroupEntity> getOnProductGroupList();

    List<MallProductGroupEntity> findUnsyncGroups();
}
