/*
 * MyBatis mapper for OrgKpiScoreRelEntity that adds one list query filtered by three named
 * parameters.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.OrgKpiScoreRelEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrgKpiScoreRelMapper extends BaseDao<OrgKpiScoreRelEntity,Integer> {

    /**
     * No match gives an empty list. userDeptId is a String, while kpiType and kpiScore are
     * Integers.
     */
    List<OrgKpiScoreRelEntity> getKpiScoreRelByType(@Param("kpiType") Integer kpiType, @Param("kpiScore") Integer kpiScore , @Param("userDeptId") String userDeptId);
}
