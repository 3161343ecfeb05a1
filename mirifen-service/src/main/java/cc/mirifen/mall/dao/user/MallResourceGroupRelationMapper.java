/*
 * MyBatis mapper for MallResourceGroupRelationEntity that adds one bulk delete keyed by a group
 * id.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallResourceGroupRelationEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallResourceGroupRelationMapper extends BaseDao<MallResourceGroupRelationEntity, Integer> {

    /**
     * The return type is void, so callers get no count of removed rows.
     */
    void deleteByGroupId(@Param("groupId") Integer groupId);
}
