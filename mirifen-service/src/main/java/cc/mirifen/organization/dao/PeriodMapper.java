/*
 * MyBatis mapper for PeriodEntity rows keyed by Integer, with lookups by type, by date string, by
 * Date range and by start date. The two range lookups share one signature and differ only in their
 * bound statements.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.PeriodEntity;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PeriodMapper extends BaseDao<PeriodEntity, Integer> {

    /**
     * Returns a single period: null if none matches the type, and TooManyResultsException if
     * several do.
     */
    PeriodEntity getCurrentPeriod(@Param("type") Integer type);

    /**
     * date is a String, whereas the range lookups take java.util.Date, so callers format it
     * themselves.
     */
    PeriodEntity getPeriod(@Param("date") String date, @Param("type") Integer type);

    /**
     * The type filter here is bound as periodType, while getCurrentPeriod and getPeriod bind it as
     * type.
     */
    List<PeriodEntity> getPageList(@Param("periodType") Integer periodType);

    /**
     * 根据日期查询是第几期
     */
    List<PeriodEntity> getPeriodInfoByDate(@Param("periodType") Integer periodType,
                                           @Param("periodStart") Date periodStart,
                                           @Param("periodEnd") Date periodEnd);
    /**
     * 根据日期查询是第几期
     */
    List<PeriodEntity> getPeriodInfoByDateAll(@Param("periodType") Integer periodType,
                                           @Param("periodStart") Date periodStart,
                                           @Param("periodEnd") Date periodEnd);
    /**
     * 保存方法
     */
    int savePeriodInfo(PeriodEntity periodEntity);

    /**
     * 获取提前天数返回数据集合
     */
    List<PeriodEntity> getDaysBeforePeriod(@Param("startDate") String startDate);
}
