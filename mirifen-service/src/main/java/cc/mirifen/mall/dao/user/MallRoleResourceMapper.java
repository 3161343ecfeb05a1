/*
 * Declares a MyBatis mapper for MallRoleResourceEntity with only BaseDao operations and a Long
 * second type argument.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallRoleResourceEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallRoleResourceMapper extends BaseDao<MallRoleResourceEntity, Long>{

}
