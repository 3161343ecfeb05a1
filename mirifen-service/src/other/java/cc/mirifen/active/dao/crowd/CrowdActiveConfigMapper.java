/*
 * MyBatis mapper for crowd active config records with an Integer key. It adds one list query that
 * returns CrowdActiveInfoVo rows filtered by activeName and activeNo, both bound as named
 * parameters.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdActiveConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdActiveInfoVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CrowdActiveConfigMapper extends BaseDao<CrowdActiveConfigEntity, Integer>{

    List<CrowdActiveInfoVo> getCrowActiveConfigList(@Param("activeName") String activeName, @Param("activeNo") String activeNo);
}
