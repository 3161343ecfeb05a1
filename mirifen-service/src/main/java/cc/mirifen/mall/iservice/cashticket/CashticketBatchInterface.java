/*
 * Declares operations on cash-ticket batches: setting the taken count or updating the issued
 * quantity by batch id, paging batch lists filtered by a query form and an int type, and finding a
 * batch by id or by ticket number.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.active.form.cash.CashticketBatchQuaryForm;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;

import com.github.pagehelper.PageInfo;

public interface CashticketBatchInterface {

    BaseJsonVo setTakedNum(String batchId,Integer takedNum);

    PageInfo getCashticketBatchList(PageForm pageForm, CashticketBatchQuaryForm cashticketBatchQuaryForm,int type);

    CashticketBatchEntity getCashticketBatchByTicketNo(String ticketNo);

    CashticketBatchEntity getCashticketBatch(String id);

    boolean updateCashticketBatchAlreadyQuantity(String id, int quantity);
}
