package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;

public interface CashticketBatchInterface {
    CashticketBatchEntity getCashticketBatchByTicketNo(String ticketNo);

    CashticketBatchEntity getCashticketBatch(String id);

    /**
     * The batch is keyed by its String id and the result comes back as a boolean.
     */
    boolean updateCashticketBatchAlreadyQuantity(String id, int quantity);
}
