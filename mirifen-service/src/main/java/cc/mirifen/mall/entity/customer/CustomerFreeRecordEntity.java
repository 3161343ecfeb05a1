/*
 * Holds one record linking a customer to a batch and a main order number, with a status, a creator
 * and a creation time, all as plain get/set properties.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerFreeRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The accessors follow this field's spelling, so bean-style property names derived from them
     * are stataus, and any mapping by property name must use that spelling.
     */
    private Integer stataus;
    private Integer batchId;
    private String customerId;
    private String orderMainNo;
    /**
     * getCreateTime returns the stored mutable Date itself, not a copy.
     */
    private Date createTime;
    private String creator;
    private Integer id;

    public Integer getStataus() {
        return stataus;
    }

    public void setStataus(Integer stataus) {
        this.stataus = stataus;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
