/*
 * Holds one product line of an order. It carries the line's own oid and a parentOid reference,
 * product identity and barcode, quantity, unit price, sell amount, gift flag, total paid amount,
 * WeChat and balance paid amounts, pay time, and a suitId with suitName. It only carries values:
 * nothing here computes one amount from another or checks that they agree.
 */
package cc.mirifen.omsv2.entity.order.origin.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Product line of an original order from the oms service.
 */
public class OriginOrderProductVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String oid;
    /**
     * parentOid refers to another line's oid only by value; nothing here resolves that link, and a
     * null parentOid is stored as is.
     */
    private String parentOid;
    private String productId;
    private String productName;
    private String productCbarcode;
    /**
     * productNum is a BigDecimal rather than an integer, so a quantity may carry a fraction.
     * Compare it with compareTo, because 2 and 2.0 are equal under compareTo but not under equals.
     */
    private BigDecimal productNum;
    private BigDecimal productPrice;
    /**
     * productSellAmount is set independently of productNum and productPrice. For example, a
     * quantity of 3 at 9.90 need not match the stored sell amount, so do not assume one can be
     * derived from the others.
     */
    private BigDecimal productSellAmount;
    private Integer productIsGift;
    /**
     * payAmount, payWechatPerAmount and payBalancePerAmount are independent fields; no rule here
     * makes the two channel amounts add up to payAmount.
     */
    private BigDecimal payAmount;
    private BigDecimal payWechatPerAmount;
    private BigDecimal payBalancePerAmount;
    private Date payTime;
    private String suitId;
    private String suitName;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getParentOid() {
        return parentOid;
    }

    public void setParentOid(String parentOid) {
        this.parentOid = parentOid;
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

    public String getProductCbarcode() {
        return productCbarcode;
    }

    public void setProductCbarcode(String productCbarcode) {
        this.productCbarcode = productCbarcode;
    }

    public BigDecimal getProductNum() {
        return productNum;
    }

    public void setProductNum(BigDecimal productNum) {
        this.productNum = productNum;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public BigDecimal getProductSellAmount() {
        return productSellAmount;
    }

    public void setProductSellAmount(BigDecimal productSellAmount) {
        this.productSellAmount = productSellAmount;
    }

    public Integer getProductIsGift() {
        return productIsGift;
    }

    public void setProductIsGift(Integer productIsGift) {
        this.productIsGift = productIsGift;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getPayWechatPerAmount() {
        return payWechatPerAmount;
    }

    public void setPayWechatPerAmount(BigDecimal payWechatPerAmount) {
        this.payWechatPerAmount = payWechatPerAmount;
    }

    public BigDecimal getPayBalancePerAmount() {
        return payBalancePerAmount;
    }

    public void setPayBalancePerAmount(BigDecimal payBalancePerAmount) {
        this.payBalancePerAmount = payBalancePerAmount;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getSuitId() {
        return suitId;
    }

    public void setSuitId(String suitId) {
        this.suitId = suitId;
    }

    public String getSuitName() {
        return suitName;
    }

    public void setSuitName(String suitName) {
        this.suitName = suitName;
    }
}
