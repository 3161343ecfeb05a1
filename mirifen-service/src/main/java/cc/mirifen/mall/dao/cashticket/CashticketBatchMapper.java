/*
 * MyBatis mapper for cash ticket batches keyed by String. It updates issued and taken quantities
 * and lists batches for a platform group.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.active.form.cash.CashticketBatchQuaryForm;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description: 现金券批次表
 * @microservice: mall
 */
@Mapper
public interface CashticketBatchMapper extends BaseDao<CashticketBatchEntity, String> {

    /**
     * The int result comes from the update statement for this batch id.
     */
    int updateCashticketBatchAlreadyQuantity(@Param("ticketBatchId") String ticketBatchId, @Param("alreadyQuantity") int alreadyQuantity);

    /**
     * The form is bound as a whole under the name cashticketBatchQuaryForm, so the SQL refers to
     * its fields through that prefix.
     */
    List<CashticketBatchVo> getCashticketBatchList(@Param("cashticketBatchQuaryForm") CashticketBatchQuaryForm cashticketBatchQuaryForm,@Param("platformGroupId")int platformGroupId);

    List<CashticketBatchEntity> getEnableCashticketList(@Param("platformGroupId") Integer platformGroupId, @Param("ticketBatchName") String ticketBatchName);

    /**
     * userTackCount is a boxed Integer and may be passed as null.
     */
    int setTakedNum(@Param("ticketBatchId") String ticketBatchId,@Param("userTackCount") Integer userTackCount);
}
