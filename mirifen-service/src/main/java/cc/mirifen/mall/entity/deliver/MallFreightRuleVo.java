/*
 * Serializable freight rule with sendAmount and freightFreeAmount, a delivery type, city ids and
 * names, and the list of MallFreightIntervalEntity ranges that belong to it; MallFreightVo holds a
 * list of these rules.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MallFreightRuleVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal sendAmount;
    private BigDecimal freightFreeAmount;
    private String freightCityIds;
    /**
     * The list is stored and returned as given, not copied, so changes through the returned list
     * show up in this rule; it is null until set, and an empty list holds no ranges.
     */
    private List<MallFreightIntervalEntity> freightRules;
    /**
     * deliveryType is an Integer, the same type as in MallFreightEntity, so it copies across
     * directly, unlike the String in MallFreightPageVo.
     */
    private Integer deliveryType;
    private String freightCityNames;

    public BigDecimal getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(BigDecimal sendAmount) {
        this.sendAmount = sendAmount;
    }

    public BigDecimal getFreightFreeAmount() {
        return freightFreeAmount;
    }

    public void setFreightFreeAmount(BigDecimal freightFreeAmount) {
        this.freightFreeAmount = freightFreeAmount;
    }

    public String getFreightCityIds() {
        return freightCityIds;
    }

    public void setFreightCityIds(String freightCityIds) {
        this.freightCityIds = freightCityIds;
    }

    public List<MallFreightIntervalEntity> getFreightRules() {
        return freightRules;
    }

    public void setFreightRules(List<MallFreightIntervalEntity> freightRules) {
        this.freightRules = freightRules;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getFreightCityNames() {
        return freightCityNames;
    }

    public void setFreightCityNames(String freightCityNames) {
        this.freightCityNames = freightCityNames;
    }
}
