/*
 * Records one interaction by a customer on a platform: a type, a String key and a creation time,
 * all as plain properties without logic.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class InteractionDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date createTime;
    private String customerId;
    /**
     * The key is free text, and this class sets no format or uniqueness rule on it.
     */
    private String interactionKey;
    /**
     * platformId and type are boxed Integers that are null until set, so unboxing them to int can
     * throw NullPointerException.
     */
    private Integer platformId;
    private Integer type;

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

    public String getInteractionKey() {
        return interactionKey;
    }

    public void setInteractionKey(String interactionKey) {
        this.interactionKey = interactionKey;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
