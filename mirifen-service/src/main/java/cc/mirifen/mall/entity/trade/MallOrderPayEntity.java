/*
 * Mutable serializable bean holding one payment row of a main order: the amount, the payment type
 * and subtype ids, a success flag and time, internal and third-party trade numbers, cash-ticket
 * links, a pre-pay id and a sort value. It has no logic beyond paired getters and setters, so
 * every field starts null and keeps whatever the caller last set. Nothing here checks that fields
 * agree with one another, such as a success time being present when the success flag is set.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Mall order pay entity.
 */
public class MallOrderPayEntity implements Serializable {

    /**
     * Java serialization compares this value when reading a stored instance, so changing it makes
     * previously serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Integer paytypeId;
    /**
     * The amount is a BigDecimal so money keeps exact decimal digits; compare amounts with
     * compareTo, since equals also compares scale and treats 2.0 and 2.00 as different.
     */
    private BigDecimal payamount;
    private String orderMainNo;
    private Integer paySubtypeId;
    private String payId;
    /**
     * The success flag is an Integer, not a boolean, so null and any number can be stored here;
     * which values mean success is not decided in this bean.
     */
    private Integer issuccess;
    private Integer cashticketId;
    private String thirdTradeNo;
    private String tradeNo;
    /**
     * successTime and createTime are mutable java.util.Date objects, and the getters return the
     * stored instance itself, so changing a returned Date in place changes this bean too.
     */
    private Date successTime;
    private Integer cashType;
    private Date createTime;
    private Integer sort;
    private String cashticketNo;
    private String paytypeName;
    private String prePayId;

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public BigDecimal getPayamount() {
        return payamount;
    }

    public void setPayamount(BigDecimal payamount) {
        this.payamount = payamount;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getPaySubtypeId() {
        return paySubtypeId;
    }

    public void setPaySubtypeId(Integer paySubtypeId) {
        this.paySubtypeId = paySubtypeId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public Integer getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(Integer issuccess) {
        this.issuccess = issuccess;
    }

    public Integer getCashticketId() {
        return cashticketId;
    }

    public void setCashticketId(Integer cashticketId) {
        this.cashticketId = cashticketId;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Date getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Date successTime) {
        this.successTime = successTime;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getCashticketNo() {
        return cashticketNo;
    }

    public void setCashticketNo(String cashticketNo) {
        this.cashticketNo = cashticketNo;
    }

    public String getPaytypeName() {
        return paytypeName;
    }

    public void setPaytypeName(String paytypeName) {
        this.paytypeName = paytypeName;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public void setPrePayId(String prePayId) {
        this.prePayId = prePayId;
    }

}
