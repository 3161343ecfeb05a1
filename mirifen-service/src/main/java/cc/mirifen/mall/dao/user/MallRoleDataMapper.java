/*
 * MyBatis mapper for MallRoleDataEntity, with Long as BaseDao's second type argument; it adds no
 * methods.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallRoleDataEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallRoleDataMapper extends BaseDao<MallRoleDataEntity, Long> {


}
