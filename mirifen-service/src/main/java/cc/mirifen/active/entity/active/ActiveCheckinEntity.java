/*
 * Serializable bean linking a customer id to an activity bind code with an Integer sn, stored
 * through plain getters and setters.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动签到记录
 */
public class ActiveCheckinEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Has no id field of its own, unlike the check-in reminder entity, so rows can only be told
     * apart by these three values.
     */
    private String bindCode;
    private String customerId;
    /**
     * Boxed, so an unset sn is null, and unboxing it into an int throws.
     */
    private Integer sn;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }
}
