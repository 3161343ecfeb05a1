/*
 * Serializable wrapper around a single Integer ticketCustomerId, with plain accessors and a
 * toString that prints it. The id is null until it is set.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class SelectCashItemVo implements Serializable {

    private static final long serialVersionUID = 1L;


    private Integer ticketCustomerId; //客户代金券ID

    public Integer getTicketCustomerId() {
        return ticketCustomerId;
    }

    public void setTicketCustomerId(Integer ticketCustomerId) {
        this.ticketCustomerId = ticketCustomerId;
    }

    @Override
    public String toString() {
        return "SelectCashItemVo{" +
                "ticketCustomerId=" + ticketCustomerId +
                '}';
    }
}
