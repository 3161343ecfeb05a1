/*
 * MyBatis mapper for PlatFormGroupEntity, adding no methods beyond those inherited from BaseDao.
 */
package cc.mirifen.mall.dao.platform;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.platform.PlatFormGroupEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PlatFormGroupMapper extends BaseDao<PlatFormGroupEntity, Integer> {
}
