/*
 * Gathers in one serializable object a customer's BigDecimal balance and loveAmount, an Integer
 * cashCount, the CustomerDetailVo, a MallVipVo, a String-to-Long orderInfo map, and
 * platFormGroupMobile. Each part is set separately, and the class derives none of them from the
 * others.
 */
package cc.mirifen.mall.entity.customer;

import cc.mirifen.mall.entity.vip.MallVipVo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class CustomerCentreVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal balance;
    private Integer cashCount;
    /**
     * Nested objects are held by reference, and the getters hand back the same instances, so edits
     * made through them change this object's content.
     */
    private CustomerDetailVo customerDetailVo;
    private BigDecimal loveAmount;
    private MallVipVo mallVipVo;
    /**
     * orderInfo is the caller's own Map. Java serialization of this object also requires the map
     * and its keys and values to be serializable, as it does for the nested objects.
     */
    private Map<String,Long> orderInfo;
    private String platFormGroupMobile;

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public Integer getCashCount() {
        return cashCount;
    }

    public void setCashCount(Integer cashCount) {
        this.cashCount = cashCount;
    }

    public CustomerDetailVo getCustomerDetailVo() {
        return customerDetailVo;
    }

    public void setCustomerDetailVo(CustomerDetailVo customerDetailVo) {
        this.customerDetailVo = customerDetailVo;
    }

    public BigDecimal getLoveAmount() {
        return loveAmount;
    }

    public void setLoveAmount(BigDecimal loveAmount) {
        this.loveAmount = loveAmount;
    }

    public MallVipVo getMallVipVo() {
        return mallVipVo;
    }

    public void setMallVipVo(MallVipVo mallVipVo) {
        this.mallVipVo = mallVipVo;
    }

    public Map<String,Long> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(Map<String,Long> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPlatFormGroupMobile() {
        return platFormGroupMobile;
    }

    public void setPlatFormGroupMobile(String platFormGroupMobile) {
        this.platFormGroupMobile = platFormGroupMobile;
    }
}
