/*
 * MyBatis mapper for ReunionSiteEntity that adds to BaseDao a list of view objects filtered by
 * province and city, which also takes a pair of coordinates.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionSiteEntity;
import cc.mirifen.mall.entity.reunion.ReunionSiteVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionSiteMapper extends BaseDao<ReunionSiteEntity, Integer> {
    /**
     * log and lat are primitive doubles, so both must always be given and neither can be null.
     */
    List<ReunionSiteVO> getReunionSiteSortList(@Param("province") String province, @Param("city") String city, @Param("log") double log, @Param("lat")double lat);
}
