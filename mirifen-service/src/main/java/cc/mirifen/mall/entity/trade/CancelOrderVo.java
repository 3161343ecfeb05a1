/*
 * Gathers an order main number, customer id, platform id, record id, creation time and an isExists
 * value in a serializable bean; each setter assigns its argument unchanged, so values leave
 * exactly as callers supplied them.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Cancel order vo.
 */
public class CancelOrderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderMainNo;
    private Date createTime;
    /**
     * An Integer, not a boolean, so it can be null or any number; code testing it must handle null
     * before unboxing.
     */
    private Integer isExists;
    private String customerId;
    private Integer platformId;
    private String recordId;

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date reference rather than a copy.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getIsExists() {
        return isExists;
    }

    public void setIsExists(Integer isExists) {
        this.isExists = isExists;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

}
