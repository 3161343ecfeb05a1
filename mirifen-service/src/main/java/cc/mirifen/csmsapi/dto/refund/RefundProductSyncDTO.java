/*
 * Holds one refunded product line as a plain serializable bean, and is one element of
 * RefundSyncParamDTO's product list. Compared with RefundProductParamDto, it adds the row's own
 * number, the parent refund number, a pay amount, a group flag and audit fields. It also keeps the
 * product count as an Integer. The amount fields are unchecked BigDecimals, so any consistency
 * between them is up to the code that fills them.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Refunded product line, synced to the csms service.
 */
public class RefundProductSyncDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Shares its name with RefundPayDetailSyncDTO.refundProductNo, but no code here links the two.
     */
    private String refundProductNo;
    private String refundNo;
    private String productId;
    private String productName;
    /**
     * Integer, so null means unset, and a zero or negative count is not rejected.
     */
    private Integer productNum;
    private BigDecimal productPrice;
    /**
     * payAmount, productPrice and productRefundAmount are stored separately and none is derived.
     * For example, productNum 2 at productPrice 5.00 does not set payAmount to 10.00.
     */
    private BigDecimal payAmount;
    /**
     * Nothing checks that the cash and balance parts add up to this amount, or that it stays
     * within payAmount.
     */
    private BigDecimal productRefundAmount;
    /**
     * Compare these amounts with compareTo, not equals. BigDecimal equals also compares scale, so
     * 6.0 and 6.00 are not equal.
     */
    private BigDecimal refundCashAmountApply;
    private BigDecimal refundCashAmountCheck;
    private BigDecimal refundBalanceAmountApply;
    private BigDecimal refundBalanceAmountCheck;
    /**
     * An Integer flag kept apart from groupId and groupName. Setting it neither clears nor
     * requires the group fields.
     */
    private Integer isGroup;
    private String groupId;
    private String groupName;
    private String createId;
    /**
     * The Date getters return the stored instance, so callers that mutate it alter this row.
     */
    private Date createTime;
    private String updateId;
    private Date updateTime;

    public String getRefundProductNo() {
        return refundProductNo;
    }

    public void setRefundProductNo(String refundProductNo) {
        this.refundProductNo = refundProductNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getProductRefundAmount() {
        return productRefundAmount;
    }

    public void setProductRefundAmount(BigDecimal productRefundAmount) {
        this.productRefundAmount = productRefundAmount;
    }

    public BigDecimal getRefundCashAmountApply() {
        return refundCashAmountApply;
    }

    public void setRefundCashAmountApply(BigDecimal refundCashAmountApply) {
        this.refundCashAmountApply = refundCashAmountApply;
    }

    public BigDecimal getRefundCashAmountCheck() {
        return refundCashAmountCheck;
    }

    public void setRefundCashAmountCheck(BigDecimal refundCashAmountCheck) {
        this.refundCashAmountCheck = refundCashAmountCheck;
    }

    public BigDecimal getRefundBalanceAmountApply() {
        return refundBalanceAmountApply;
    }

    public void setRefundBalanceAmountApply(BigDecimal refundBalanceAmountApply) {
        this.refundBalanceAmountApply = refundBalanceAmountApply;
    }

    public BigDecimal getRefundBalanceAmountCheck() {
        return refundBalanceAmountCheck;
    }

    public void setRefundBalanceAmountCheck(BigDecimal refundBalanceAmountCheck) {
        this.refundBalanceAmountCheck = refundBalanceAmountCheck;
    }

    public Integer getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(Integer isGroup) {
        this.isGroup = isGroup;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
