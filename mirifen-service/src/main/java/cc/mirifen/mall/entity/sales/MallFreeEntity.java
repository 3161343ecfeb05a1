/*
 * Serializable record with an id and name, a BigDecimal price, a begin and end time, a creation
 * time, a platform group id, operator text and a status. It has only getters and setters, so no
 * field is checked or derived.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Mall free entity.
 */
public class MallFreeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal.equals also compares scale, so 10 and 10.00 are not equal by equals, while
     * compareTo returns 0 for them.
     */
    private BigDecimal freePrice;
    private String freeId;
    private String freeName;
    /**
     * Nothing checks that beginTime comes before endTime, and each Date is stored and returned by
     * reference, so changing a returned Date changes this record.
     */
    private Date beginTime;
    private Date endTime;
    private Date createTime;
    private Integer platformGroupId;
    private String ruleOperator;
    /**
     * Boxed Integer, null until set.
     */
    private Integer status;

    public BigDecimal getFreePrice() {
        return freePrice;
    }

    public void setFreePrice(BigDecimal freePrice) {
        this.freePrice = freePrice;
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    public String getFreeName() {
        return freeName;
    }

    public void setFreeName(String freeName) {
        this.freeName = freeName;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getRuleOperator() {
        return ruleOperator;
    }

    public void setRuleOperator(String ruleOperator) {
        this.ruleOperator = ruleOperator;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
