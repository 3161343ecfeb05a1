/*
 * MyBatis mapper for ReunionSiteEntity keyed by Integer, using only what BaseDao provides.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionSiteEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReunionSiteMapper extends BaseDao<ReunionSiteEntity, Integer> {

}
