/*
 * MyBatis mapper for cash ticket send logs keyed by Integer, with a purge of log rows by age.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketSendLogEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description: 发送现金券日志表
 * @microservice: mall
 */
@Mapper
public interface CashticketSendLogMapper extends BaseDao<CashticketSendLogEntity, Integer> {

    /**
     * The day count is passed to the delete statement, which returns an int result.
     */
    int deleteBeforeDays(@Param("day") int day);
}
