/*
 * Describes one product line of a refund application as a plain serializable bean, with no
 * validation or derived values. The refund is split into cash and balance parts, each with an
 * applied and a checked amount, next to the product's total refund amount. Nothing here computes
 * any of these from the others.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Product line of a refund application sent to the csms service.
 */
public class RefundProductParamDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String oid;
    private String productId;
    private String productName;
    /**
     * A String here, while RefundProductSyncDTO keeps productNum as an Integer. Copying between
     * the two therefore means converting the type, and a numeric parse would reject text such as
     * "2x".
     */
    private String productNum;
    private BigDecimal productPrice;
    /**
     * Nothing enforces that the cash and balance parts add up to this amount. A total of 10.00
     * with 6.00 cash and 4.00 balance is stored just as readily as 10.00 with 6.00 and 6.00.
     */
    private BigDecimal productRefundAmount;
    private BigDecimal refundCashAmountApply;
    private BigDecimal refundCashAmountCheck;
    private BigDecimal refundBalanceAmountApply;
    private BigDecimal refundBalanceAmountCheck;
    /**
     * groupId and groupName may be left null, and no rule here ties them together.
     */
    private String groupId;
    private String groupName;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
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

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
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
}
