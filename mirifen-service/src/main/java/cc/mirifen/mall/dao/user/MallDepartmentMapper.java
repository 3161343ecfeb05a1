/*
 * Declares a MyBatis mapper for MallDepartmentEntity that adds nothing to the operations inherited
 * from BaseDao.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallDepartmentEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallDepartmentMapper extends BaseDao<MallDepartmentEntity, Integer> {


}
