/*
 * Declares a MyBatis mapper for VersionRefEntity that adds no methods beyond BaseDao, with an
 * Integer second type argument.
 */
package cc.mirifen.mall.dao.version;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.version.VersionRefEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface VersionRefMapper extends BaseDao<VersionRefEntity,Integer> {

}
