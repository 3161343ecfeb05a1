/*
 * Serializable pair of a ticket batch name and a batch id, both Strings that start as null, with
 * plain accessors and a toString that prints both fields.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class EnableCashticketVo implements Serializable {
    private String ticketBatchName;
    private String ticketBatchId;
    private static final long serialVersionUID = 1707024365L;

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
    }

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, as in ticketBatchName='null', so
        // the output alone cannot tell null apart from that text.
        return "EnableCashticketVo{" +
                "ticketBatchName='" + ticketBatchName + '\'' +
                ", ticketBatchId='" + ticketBatchId + '\'' +
                '}';
    }
}
