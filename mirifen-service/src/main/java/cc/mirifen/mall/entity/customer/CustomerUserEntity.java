/*
 * Links a customerId to a user id and user name, with a cid value and a creation time, all as
 * plain String and Date properties.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerUserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cid;
    /**
     * getCreateTime hands back the stored Date itself, so mutating it changes this entity.
     */
    private Date createTime;
    private String customerId;
    /**
     * userId is a String, matching customerId's type, and no format is checked.
     */
    private String userId;
    private String userName;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
