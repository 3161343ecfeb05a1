/*
 * MyBatis mapper for CollageEntity rows that adds one query listing expired collages, filtered
 * through fields of a passed CollageEntity.
 */
package cc.mirifen.active.dao.collage;

import cc.mirifen.active.entity.collage.CollageEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CollageMapper extends BaseDao<CollageEntity, String> {
    /**
     * 查询所有过期的拼团
     */
    List<CollageEntity> getExpiredCollageList(CollageEntity collage);
}
