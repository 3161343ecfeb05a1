/*
 * MyBatis mapper for mall URL entities that relies only on the inherited BaseDao operations.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.MallUrlEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallUrlMapper extends BaseDao<MallUrlEntity, String> {

}
