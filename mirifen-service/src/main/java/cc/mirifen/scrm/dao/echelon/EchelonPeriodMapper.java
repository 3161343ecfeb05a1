/*
 * MyBatis mapper for EchelonPeriodEntity that adds two lookups, both filtered by period type: an
 * earlier period relative to a date, and the latest period.
 */
package cc.mirifen.scrm.dao.echelon;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.echelon.EchelonPeriodEntity;

import java.util.Date;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface EchelonPeriodMapper extends BaseDao<EchelonPeriodEntity,Integer> {
    /**
     * 查询先前一期的梯队周期
     * @param date 时间
     * @param prevPeroid 前几期
     * @param periodType 周期类型
     * @return
     */
    EchelonPeriodEntity getLast(@Param("date")Date date, @Param("headYear") int prevPeroid, @Param("periodType") int periodType);
    
    /**
     * 按类型找出最后一期的梯队周期
     * @return
     */
    EchelonPeriodEntity getLastEchelonPeriod(@Param("periodType") int periodType);
}
