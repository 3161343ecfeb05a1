/*
 * MyBatis mapper for mall URL records with a String key. It adds a filtered list query and access
 * counts per urlKey.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.MallUrlEntity;
import cc.mirifen.active.entity.active.MallUrlVisiteVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallUrlMapper extends BaseDao<MallUrlEntity, String>{

    /**
     * The filter values come from the properties of the passed entity.
     */
    List<MallUrlEntity> getShortList(MallUrlEntity mallUrl);

    List<MallUrlVisiteVo> getShortLinkAccessCount(@Param("urlKey") String urlKey);
}
