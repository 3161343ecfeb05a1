/*
 * MyBatis mapper for cash-ticket batches: two per-batch count updates keyed by ticketBatchId, and
 * two list queries scoped by platformGroupId.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.active.form.cash.CashticketBatchQuaryForm;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CashticketBatchMapper extends BaseDao<CashticketBatchEntity,String> {
    /**
     * Returns the affected row count, which is zero when no batch has that ticketBatchId.
     */
    int setTakedNum(@Param("ticketBatchId") String ticketBatchId,@Param("userTackCount") Integer userTackCount);
    int updateCashticketBatchAlreadyQuantity(@Param("ticketBatchId") String ticketBatchId,@Param("alreadyQuantity") int alreadyQuantity);
    List<CashticketBatchVo> getCashticketBatchList(@Param("cashticketBatchQuaryForm")CashticketBatchQuaryForm cashticketBatchQuaryForm,@Param("platformGroupId")int platformGroupId);
    List<CashticketBatchEntity> getEnableCashticketList(@Param("platformGroupId") Integer platformGroupId,@Param("ticketBatchName") String ticketBatchName);
}
