/*
 * Declares a single lookup that turns a cash ticket batch id string into a CashticketUseVo.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.mall.entity.cashticket.CashticketUseVo;

public interface CashticketBatchRuleInterface {

    /**
     * 根据ticketBatchId 获取数据
     * @param cashticketBatchId
     * @return
     */
    CashticketUseVo getCashUseTypeList(String cashticketBatchId);
}
