/*
 * MyBatis mapper for KpiEntity rows. The @Mapper proxy sends each call to the statement whose id
 * matches the method name, and BaseDao supplies the inherited operations, typed with KpiEntity and
 * String.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.KpiEntity;
import cc.mirifen.organization.entity.KpiMonthsVo;
import cc.mirifen.organization.entity.KpiRankingVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface KpiMapper extends BaseDao<KpiEntity, String> {

    List<KpiRankingVo> getRankingList(@Param("year") Integer year,
                                      @Param("month") Integer month,
                                      @Param("questionClassId") Integer questionClassId,
                                      @Param("kpiType") Integer kpiType);

    List<KpiMonthsVo> getKpiMonthsData( @Param("questionClassId") Integer questionClassId,
                                        @Param("userId") String userId);
    /**
     * The int is the row count MyBatis returns when the bound statement is an insert, update or
     * delete.
     */
    int insertPerformanceKpi2(@Param("userId") String userId, @Param("periodId") Integer periodId);
}
