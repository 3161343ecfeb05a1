/*
 * Serializable bean holding a reminder setting for one customer and bind code, with an Integer id.
 * Values pass through the setters unchecked.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动签到提醒设置
 */
public class ActiveCheckinRemindEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindCode;
    private String customerId;
    /**
     * Integer rather than int, so a reminder never set reads as null instead of 0.
     */
    private Integer remind;
    /**
     * Stays null until set. With no equals or hashCode, two instances with the same id are still
     * distinct objects.
     */
    private Integer id;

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

    public Integer getRemind() {
        return remind;
    }

    public void setRemind(Integer remind) {
        this.remind = remind;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
