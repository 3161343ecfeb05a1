/*
 * Serializable holder for a single ticketNo string, read and written through a plain getter and
 * setter with no checks.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class CashticketActivTionVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ticketNo;

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
