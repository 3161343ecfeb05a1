/*
 * MyBatis mapper for OrgKpiScoreEntity that adds nothing to the BaseDao operations typed with
 * Integer.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.OrgKpiScoreEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgKpiScoreMapper extends BaseDao<OrgKpiScoreEntity,Integer> {
}
