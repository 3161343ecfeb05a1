/*
 * Extends CashticketBatchEntity with six String fields that hold ready-to-show text, such as names
 * and a combined discount-or-amount value, next to the inherited batch data. The class itself only
 * stores and returns them.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class CashticketBatchVo extends CashticketBatchEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * None of these fields is filled here; each stays null until a caller sets it.
     */
    private String createTypeName;
    private String discountModeName;
    private String discountOrAmount;
    private String ticetClassName;
    private String userName;
    private String CashComposeUseName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTypeName() {
        return createTypeName;
    }

    public void setCreateTypeName(String createTypeName) {
        this.createTypeName = createTypeName;
    }

    public String getDiscountModeName() {
        return discountModeName;
    }

    public void setDiscountModeName(String discountModeName) {
        this.discountModeName = discountModeName;
    }

    public String getDiscountOrAmount() {
        return discountOrAmount;
    }

    public void setDiscountOrAmount(String discountOrAmount) {
        this.discountOrAmount = discountOrAmount;
    }

    public String getTicetClassName() {
        return ticetClassName;
    }

    public void setTicetClassName(String ticetClassName) {
        this.ticetClassName = ticetClassName;
    }

    public String getCashComposeUseName() {
        return CashComposeUseName;
    }

    /**
     * The field starts with a capital C while the accessors use cashComposeUseName, so the bean
     * property seen through the getter and setter is cashComposeUseName.
     */
    public void setCashComposeUseName(String cashComposeUseName) {
        CashComposeUseName = cashComposeUseName;
    }
}
