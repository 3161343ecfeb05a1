/*
 * MyBatis mapper for MiniSchemeEntity, adding no methods beyond those inherited from BaseDao.
 */
package cc.mirifen.mall.dao.minischeme;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MiniSchemeMapper extends BaseDao<MiniSchemeEntity, Integer> {
}
