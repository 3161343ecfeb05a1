/*
 * Extends MallFreeEntity with extra view fields: delay flag, day count and date, shortage and
 * sold-out flags, rule type and rule data, sales type, a price that starts at zero and a product
 * list that starts empty. Each field has a plain getter and setter with no checks. The Boolean
 * fields isDelay and isShort are exposed as getDelay and getShort, so bean tools see properties
 * named delay and short.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MallFreeVO extends MallFreeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Boolean, so null means unset and differs from false; unboxing a null getDelay() result
     * into a boolean throws NullPointerException.
     */
    private Boolean  isDelay;
    private Integer  delayDays;
    private Date     delayDate;
    private Boolean  isShort;
    private Boolean  soldOut;
    private Integer  ruleType;
    private Integer  salesType;
    private String   ruleData;
    /**
     * Starts at zero rather than null, so sums over it work before any setter runs.
     */
    private BigDecimal factPrict= BigDecimal.ZERO;
    /**
     * Starts as an empty ArrayList, so callers can add to getProductList() without a null check
     * unless setProductList(null) was called.
     */
    private List<MallProductVO> productList=new ArrayList<>();


    public Boolean getDelay() {
        return isDelay;
    }

    public void setDelay(Boolean delay) {
        isDelay = delay;
    }

    public Integer getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(Integer delayDays) {
        this.delayDays = delayDays;
    }

    public Date getDelayDate() {
        return delayDate;
    }

    public void setDelayDate(Date delayDate) {
        this.delayDate = delayDate;
    }

    public Boolean getShort() {
        return isShort;
    }

    public void setShort(Boolean aShort) {
        isShort = aShort;
    }

    public Boolean getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(Boolean soldOut) {
        this.soldOut = soldOut;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public String getRuleData() {
        return ruleData;
    }

    public void setRuleData(String ruleData) {
        this.ruleData = ruleData;
    }

    public List<MallProductVO> getProductList() {
        return productList;
    }

    public void setProductList(List<MallProductVO> productList) {
        this.productList = productList;
    }

    public Integer getSalesType() {
        return salesType;
    }

    public void setSalesType(Integer salesType) {
        this.salesType = salesType;
    }

    /**
     * Static accessor, so it reads the constant without any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public BigDecimal getFactPrict() {
        return factPrict;
    }

    public void setFactPrict(BigDecimal factPrict) {
        this.factPrict = factPrict;
    }
}
