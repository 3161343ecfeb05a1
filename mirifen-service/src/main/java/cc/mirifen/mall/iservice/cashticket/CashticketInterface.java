/*
 * Declares single cash-ticket operations: lookup by numeric id or ticket number, status and amount
 * updates, generating ticket numbers for a batch, converting a ticket for a customer, and listing
 * tickets that await activation. Status updates take a CashStatusEnum, and one overload also takes
 * the owning batch.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketActivTionVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;

import java.math.BigDecimal;

public interface CashticketInterface {

    CashticketEntity getCashticket(int id);

    CashticketEntity getCashticket4No(String ticketNo);

    boolean updateCashticketStatus(int id, CashStatusEnum cashStatusEnum);

    boolean updateCashticketAmount(int id, BigDecimal convertAmount);

    CashticketEntity addCashTicketNos(CashticketBatchEntity batch);

    /**
     * Takes both a numeric id and the ticket number, the same arguments as convertByTicketBatchId.
     */
    BaseJsonVo convertTicketNo(String customerId, int id, String ticketNo);

    BaseJsonVo convertByTicketBatchId(String customerId, int id, String ticketNo);

    /**
     * 兑换码兑换前的渠道判断：兑换码所属批次须是用户所在平台组
     */
    BaseJsonVo convertTicketNo4Channel(String customerId, String ticketNo);

    CashticketActivTionVo getWaitActivtionCashticketList(String customerId);

    boolean updateCashticketStatus(int gid, CashStatusEnum status, CashticketBatchEntity batch);
}
