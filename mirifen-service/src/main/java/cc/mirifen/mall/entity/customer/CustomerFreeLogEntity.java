/*
 * Records one change against a customer's free item: which item (by numeric customerFreeId), which
 * customer, how many, of what type, for which order and when. All values are plain properties with
 * no logic.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerFreeLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date createTime;
    /**
     * Typed Integer, like CustomerFreeEntity's id and unlike its String freeId.
     */
    private Integer customerFreeId;
    private String customerId;
    private Integer quantity;
    /**
     * The meaning of each type value is not defined here, and the field accepts any Integer or
     * null.
     */
    private Integer type;
    private String useOrderMainNo;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCustomerFreeId() {
        return customerFreeId;
    }

    public void setCustomerFreeId(Integer customerFreeId) {
        this.customerFreeId = customerFreeId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUseOrderMainNo() {
        return useOrderMainNo;
    }

    public void setUseOrderMainNo(String useOrderMainNo) {
        this.useOrderMainNo = useOrderMainNo;
    }
}
