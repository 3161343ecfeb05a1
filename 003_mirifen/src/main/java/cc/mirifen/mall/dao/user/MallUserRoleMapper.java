package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallUserRoleEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * User-role link rows are keyed by Integer.
 */
@Mapper
public interface MallUserRoleMapper extends BaseDao<MallUserRoleEntity,Integer> {
}
