/*
 * Holds one customer interaction state on a platform: its id, type, status, creation time and
 * expiry time, all as plain properties.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class InteractionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private Date createTime;
    /**
     * expired is a stored Date, not a flag. Nothing here compares it with the current time or
     * updates status when it passes.
     */
    private Date expired;
    /**
     * status changes only through setStatus; no other setter in this class touches it.
     */
    private Integer status;
    private Integer type;
    /**
     * The id is an Integer, so it reads as null rather than 0 until set.
     */
    private Integer id;
    private Integer platformId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getExpired() {
        return expired;
    }

    public void setExpired(Date expired) {
        this.expired = expired;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
