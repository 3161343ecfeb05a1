/*
 * Holds the filters of a coupon batch customer query as plain properties. There is no validation:
 * every field starts null, and each getter returns what its setter stored.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Query for the customers holding coupons of one batch.
 */
public class CashQueryDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The batch id is a String, while the other four filters are Integers.
     */
    private String ticketBatchId;
    /**
     * The day bounds are boxed, so null can stand for an absent bound; nothing here checks that
     * smallerDay is below greaterDay.
     */
    private Integer smallerDay;
    private Integer greaterDay;
    /**
     * status and platformId are Integers whose codes are not defined in this class.
     */
    private Integer status;
    private Integer platformId;

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public Integer getSmallerDay() {
        return smallerDay;
    }

    public void setSmallerDay(Integer smallerDay) {
        this.smallerDay = smallerDay;
    }

    public Integer getGreaterDay() {
        return greaterDay;
    }

    public void setGreaterDay(Integer greaterDay) {
        this.greaterDay = greaterDay;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
