/*
 * Holds one coupon batch entry: a bind code, a batch id and name, a count and a ticket number.
 * None has a default, so each may be null, and getters and setters read and write the fields
 * directly.
 */
package cc.mirifen.active.vo;

import java.io.Serializable;

public class ActiveCashticketVo implements Serializable {
    /**
     * 批次Id
     */
    private String bindCode;
    /**
     * 批次Id
     */
    private String ticketBatchId;

    /**
     * 数量
     */
    private Integer count;

    /**
     * 批次名称
     */
    private String ticketBatchName;

    /**
     * 优惠券Id
     */
    private String ticketNo;

    /**
     * Explicit serial id; changing it breaks deserialization of instances written with the current
     * value.
     */
    private static final long serialVersionUID = 1607024365L;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Integer, so a count may be null, and nothing here checks for zero or negative values.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Prints every field, with the string fields in single quotes, so a null string shows as
        // 'null'.
        return "ActiveCashticketVo{" +
                "bindCode='" + bindCode + '\'' +
                ", ticketBatchId='" + ticketBatchId + '\'' +
                ", count=" + count +
                ", ticketBatchName='" + ticketBatchName + '\'' +
                ", ticketNo='" + ticketNo + '\'' +
                '}';
    }
}
