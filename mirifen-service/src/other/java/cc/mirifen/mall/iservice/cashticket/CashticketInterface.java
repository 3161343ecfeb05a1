/*
 * Contract for single cash tickets addressed by int id. Tickets can be fetched one at a time, or
 * as a user's list for a status enum, and their status or amount can be updated. Ticket numbers
 * can be created from a ticket id or a batch, tickets waiting for activation can be listed, and a
 * cache can be refreshed.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketActivTionVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;

import java.util.List;

public interface CashticketInterface {

    BaseJsonVo setCashCache();

    CashticketEntity getCashticket(int id);

    CashticketEntity getCashticket4No(String openId);

    List<CashticketEntity> getCashticketList(String userId, CashStatusEnum status);

    boolean updateCashticketStatus(int id, CashStatusEnum status);

    /**
     * The new amount is passed as a double, not a BigDecimal.
     */
    boolean updateCashticketAmount(int id, double newAmount);

    BaseJsonVo addCashTicketNos(String ticketId);

    /**
     * Overload that takes a batch entity and returns the created ticket entity instead of a
     * BaseJsonVo.
     */
    CashticketEntity addCashTicketNos(CashticketBatchEntity cashticketBatch);

    CashticketActivTionVo getWaitActivtionCashticketList(String userId);

    /**
     * Status-update overload that also receives the batch entity.
     */
    boolean updateCashticketStatus(int id, CashStatusEnum status, CashticketBatchEntity batch);

}
