/*
 * Records one love amount entry for a customer: a numeric hitstoryType, the amount lovePrice, the
 * bindCode, an order id, a shareCustomerId and the creation time. It only holds values; no code
 * here sums entries into ReunionCustomerLoveEntity.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ReunionCustomerLoveHistoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is a boxed Integer whose allowed values are not defined here, and it is null when
     * unset.
     */
    private Integer hitstoryType;
    /**
     * Any BigDecimal is accepted here, including a negative value or null.
     */
    private BigDecimal lovePrice;
    private String bindCode;
    private String customerId;
    private Date createTime;
    private Integer orderId;
    /**
     * shareCustomerId is a separate String from customerId, and nothing requires the two to
     * differ.
     */
    private String shareCustomerId;

    public Integer getHitstoryType() {
        return hitstoryType;
    }

    public void setHitstoryType(Integer hitstoryType) {
        this.hitstoryType = hitstoryType;
    }

    public BigDecimal getLovePrice() {
        return lovePrice;
    }

    public void setLovePrice(BigDecimal lovePrice) {
        this.lovePrice = lovePrice;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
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

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getShareCustomerId() {
        return shareCustomerId;
    }

    public void setShareCustomerId(String shareCustomerId) {
        this.shareCustomerId = shareCustomerId;
    }
}
