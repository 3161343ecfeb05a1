/*
 * Serializable holder for one customer's membership state: level, member flag, enabled flag, type
 * code and a discount-range switch. Only customerId is normalised on the way in; every other
 * setter stores its argument as given.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallCustomerVip implements Serializable {
    private String customerId;

    private Integer level;

    private Boolean isVip;

    private Boolean enable;

    private Integer vipType;

    /**
     * This is a primitive with a false default, unlike the nullable wrapper fields, so it reads
     * false rather than null when never set.
     */
    private boolean enableDiscountRange=false;


    private static final long serialVersionUID = 1607024355L;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        // Trimming stores " abc " as "abc", and a null argument is kept as null instead of
        // throwing.
        this.customerId = customerId == null ? null : customerId.trim();
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * The accessor pair is named getVip/setVip, so bean-based mapping sees the property as vip,
     * not isVip.
     */
    public Boolean getVip() {
        return isVip;
    }

    public void setVip(Boolean vip) {
        isVip = vip;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    public boolean isEnableDiscountRange() {
        return enableDiscountRange;
    }

    public void setEnableDiscountRange(boolean enableDiscountRange) {
        this.enableDiscountRange = enableDiscountRange;
    }

    @Override
    public String toString() {
        return "MallCustomerVip{" +
            "customerId='" + customerId + '\'' +
            ", level=" + level +
            ", isVip=" + isVip +
            ", enable=" + enable +
            ", vipType=" + vipType +
            ", enableDiscountRange=" + enableDiscountRange +
            '}';
    }
}
