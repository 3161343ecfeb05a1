/*
 * Serializable bean for a coupon batch tied to an activity bind code, with Integer counts and
 * flags. Every property is a field behind a getter and setter that store the value unchanged.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动关联的优惠券
 */
public class ActiveCashticketEntity implements Serializable {
    /**
     * Java serialization compares this value when reading an instance back. Keeping it fixed lets
     * added or removed fields pass as compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The numeric properties are Integer, so a value never set reads as null. Unboxing it into an
     * int throws NullPointerException.
     */
    private Integer balance;
    private String bindCode;
    private Integer count;
    private Integer onlyNewCashticket;
    private Integer source;
    private Integer tackType;
    /**
     * The batch id is a String, while the entity's own id is an Integer.
     */
    private String ticketBatchId;
    /**
     * No equals or hashCode is defined, so two entities with the same id count as different keys
     * in a set or map.
     */
    private Integer id;

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getOnlyNewCashticket() {
        return onlyNewCashticket;
    }

    public void setOnlyNewCashticket(Integer onlyNewCashticket) {
        this.onlyNewCashticket = onlyNewCashticket;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getTackType() {
        return tackType;
    }

    public void setTackType(Integer tackType) {
        this.tackType = tackType;
    }

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
