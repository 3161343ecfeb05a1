/*
 * Contract for monthly cash-ticket sends to customers. It builds on the generic base interface
 * with String ids, and adds one step that fetches the waiting customers and sends to them.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.cashticket.CashTicketMonthSendCustomerEntity;

public interface CashTicketMonthSendCustomerInterface extends BaseInterface<CashTicketMonthSendCustomerEntity, String>{

    /**
     * 获取需要发送的客户列表并且发放
     */
    BaseJsonVo getWaittingSendCustomerAndSend();


    /**
     * Changes the int status of one record, chosen by its String id.
     */
    int updateCashticketMonthSendCustomer(String id, int status);
}
