/*
 * Declares a MyBatis mapper for VersionEntity that adds no methods beyond BaseDao, with a String
 * second type argument.
 */
package cc.mirifen.mall.dao.version;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.version.VersionEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface VersionMapper extends BaseDao<VersionEntity,String> {

}
