/*
 * MyBatis mapper for cash tickets keyed by Integer. It counts the tickets in a batch, fetches a
 * batch's tickets awaiting activation as a single value object, and updates ticket status.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketActivTionVo;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description: 现金券
 * @microservice: mall
 */
@Mapper
public interface CashticketMapper extends BaseDao<CashticketEntity, Integer> {

    int getCashTicketCount(@Param("ticketBatchId") String ticketBatchId);

    CashticketActivTionVo getWaitActivtionCashticketList(@Param("ticketBatchId") String ticketBatchId);

    /**
     * Takes the whole entity and returns the int result of the update.
     */
    int updateStatusByPrimaryKeySelective(CashticketEntity cashticketEntity);

}
