/*
 * Holds an openId, a customerId and a creation time as three plain properties.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerOnlineEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String openId;
    /**
     * The getter hands back the stored mutable Date, so callers who alter it alter this entity.
     */
    private Date createTime;
    private String customerId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
