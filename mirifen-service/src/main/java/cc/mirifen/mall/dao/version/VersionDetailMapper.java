/*
 * Declares a MyBatis mapper for VersionDetailEntity that extends BaseDao with a String second type
 * argument and adds one list query.
 */
package cc.mirifen.mall.dao.version;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.version.VersionDetailEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VersionDetailMapper extends BaseDao<VersionDetailEntity,String> {

    /**
     * The activeNo value is bound under that name, and an empty list comes back when nothing
     * matches.
     */
    List<VersionDetailEntity> getCookieVersionList(@Param("activeNo") String activeNo);
}
