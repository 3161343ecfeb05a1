/*
 * Serializable record linking a customer id to an Integer level within a platform group, with a
 * reward flag and a creation time, exposed only through plain accessors.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;
import java.util.Date;

public class MallVipEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer level;
    private String id;
    /**
     * isReward is a boxed Integer, not a boolean, so null, 0 and any other value are all distinct
     * states to callers.
     */
    private Integer isReward;
    private Integer platformGroupId;
    private String customerId;
    /**
     * Returned by reference, so mutating the Date from getCreateTime changes this record.
     */
    private Date createTime;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsReward() {
        return isReward;
    }

    public void setIsReward(Integer isReward) {
        this.isReward = isReward;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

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
}
