/*
 * MyBatis mapper for single cash tickets: a per-batch count and lookup, a status update from an
 * entity, and a list of strings.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketActivTionVo;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CashticketMapper extends BaseDao<CashticketEntity, Integer> {
    int getCashTicketCount(@Param("ticketBatchId") String ticketBatchId);
    /**
     * Returns a single object: null when no row matches, and MyBatis throws if more than one does.
     */
    CashticketActivTionVo getWaitActivtionCashticketList(@Param("ticketBatchId") String ticketBatchId);
    int updateStatusByPrimaryKeySelective(CashticketEntity cashticket);
    List<String> getCashticketListByOld();
}
