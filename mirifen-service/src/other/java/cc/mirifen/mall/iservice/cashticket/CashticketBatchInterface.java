/*
 * Contract for cash-ticket batches, each addressed by a String batch id. A batch can be fetched by
 * its id or by one of its ticket numbers, then added, updated, saved or deleted, and its taken
 * count can be set. Coupons can be imported, and batches can be listed as a paged query or as
 * options for selection.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.active.form.cash.CashticketBatchQuaryForm;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface CashticketBatchInterface {

    BaseJsonVo setTakedNum(String batchId,Integer takedNum);

    CashticketBatchEntity getCashticketBatchByTicketNo(String ticketNo);

    CashticketBatchEntity getCashticketBatch(String batchId);

    BaseJsonVo addCashticketBatch(CashticketBatchEntity cashticketBatch);

    /**
     * Takes both the entity and a separate batchId, so the target of the update is not read from
     * the entity alone.
     */
    BaseJsonVo updateCashticketBatch(CashticketBatchEntity cashticketBatch, String batchId);

    BaseJsonVo saveCashticketBatch(CashticketBatchEntity cashticketBatch);

    BaseJsonVo deleteCashticketBatch(String batchId);

    BaseJsonVo importCoupon(Integer invalidType);

    BaseJsonVo importCustomerCoupon();

    /**
     * The int type picks a listing variant; what each value means is set by implementations.
     */
    PageInfo getCashticketBatchList(PageForm pageForm, CashticketBatchQuaryForm cashticketBatchQuaryForm,int type);

    /**
     * Overloaded: this form returns an unpaged entity list, while the next one pages and filters
     * by status and name.
     */
    List<CashticketBatchEntity> getCashticketBatchForOption();

    PageInfo getCashticketBatchForOption(PageForm pageForm, Integer status, String name);

}
