package cc.mirifen.cms.form.cash;

import java.io.Serializable;

public class CashticketBatchQuaryForm implements Serializable {
    private String ticketBatchId;

    private String ticketBatchName;

    /**
     * 批次类型 1 手动（默认） 2 活动3 规则

     */
    private Short createType;

    public String getTicketBatchId()
    {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId)
    {
        this.ticketBatchId = ticketBatchId;
    }


    public String getTicketBatchName()
    {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName)
    {
        this.ticketBatchName = ticketBatchName;
    }

    /**
     * 批次类型 1 手动（默认） 2 活动3 规则

     *
     * @return create_type - 批次类型 1 手动（默认） 2 活动3 规则

     */
    public Short getCreateType() {
        return createType;
    }

    /**
     * 批次类型 1 手动（默认） 2 活动3 规则

     *
     * @param createType 批次类型 1 手动（默认） 2 活动3 规则

     */
    public void setCreateType(Short createType) {
        this.createType = createType;
    }

    public Short getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(Short discountMode) {
        this.discountMode = discountMode;
    }

    private Short discountMode;

}
