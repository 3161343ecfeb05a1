/*
 * MyBatis mapper for MediaEntity that adds one update statement keyed by media id.
 */
package cc.mirifen.scrm.dao.material;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.material.MediaEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MediaMapper extends BaseDao<MediaEntity,Integer> {
    /**
     * With a void return, the statement's outcome, such as an affected row count, is not passed
     * back to callers.
     */
    void updateNum(@Param("mediaId") Integer mediaId);
}
