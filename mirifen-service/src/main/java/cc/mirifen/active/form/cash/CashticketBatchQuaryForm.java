/*
 * Holds the optional filters for a cash-ticket batch query (batch id, batch name, creation type
 * and discount mode), each stored and returned unchanged by its getter and setter pair.
 */
package cc.mirifen.active.form.cash;

import java.io.Serializable;

/**
 * Every field is a wrapper type, so a filter the caller never sets stays null rather than becoming
 * zero.
 */
public class CashticketBatchQuaryForm implements Serializable{
    /**代金券批次ID*/
    private String ticketBatchId;

    /**代金券批次名称*/
    private String ticketBatchName;

    /**生成类型*/
    private Short createType;

    /**优惠方式*/
    private Short discountMode;

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
    }

    public Short getCreateType() {
        return createType;
    }

    public void setCreateType(Short createType) {
        this.createType = createType;
    }

    public Short getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(Short discountMode) {
        this.discountMode = discountMode;
    }
}
