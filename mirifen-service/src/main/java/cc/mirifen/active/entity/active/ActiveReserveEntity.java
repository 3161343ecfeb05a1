/*
 * Serializable record of one user reservation: an id, the customer, a platform, a product id and
 * type, a subscribe code, a sent flag, and the creation and send times.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户预约记录
 */
public class ActiveReserveEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Date createTime;
    private String customerId;
    /**
     * isSend is a String, not a Boolean, so any text is accepted; this class assigns no meaning to
     * its values.
     */
    private String isSend;
    private Integer platformId;
    private String proId;
    private String proType;
    /**
     * sendTime is independent of isSend; nothing here sets or clears it when the flag changes.
     */
    private Date sendTime;
    /**
     * subscribe is a boxed Integer, so it may be null and carries no fixed set of values in this
     * class.
     */
    private Integer subscribe;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }
}
