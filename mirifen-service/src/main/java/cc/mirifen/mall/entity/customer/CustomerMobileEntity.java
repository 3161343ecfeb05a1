/*
 * Holds one mobile-number record for a customer: the number, a bind code, a reward, a send status,
 * a type, a version detail id and a creation time, all as plain properties.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerMobileEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mobile;
    /**
     * bindCode is a String with no Integer overload, unlike in CustomerOpenidEntity, so numeric
     * codes must be converted before setting.
     */
    private String bindCode;
    private Date createTime;
    private String customerId;
    /**
     * reward is a boxed Integer that is null until set, and unboxing that null to int throws
     * NullPointerException.
     */
    private Integer reward;
    /**
     * sendStatus and type are free Strings, and no allowed values are checked here.
     */
    private String sendStatus;
    private String type;
    private String versionDetailId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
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

    public Integer getReward() {
        return reward;
    }

    public void setReward(Integer reward) {
        this.reward = reward;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }
}
