/*
 * Serializable flat view of one freight setting: creator, delivery type, two BigDecimal amounts,
 * city ids and names, and a single MallFreightIntervalEntity rather than a list.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.math.BigDecimal;

public class MallFreightPageVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String createBy;
    /**
     * deliveryType is a String here, unlike the Integer in MallFreightEntity, so compare it with
     * equals on text such as "1", not with ==.
     */
    private String deliveryType;
    private BigDecimal freightFreeAmount;
    /**
     * Both amounts may be null until set, and BigDecimal equality needs compareTo when scales can
     * differ.
     */
    private BigDecimal sendAmount;
    private String freightCityIds;
    private String freightCityNames;
    /**
     * Holds one interval, so an instance can show only one price range, while MallFreightRuleVo
     * holds the list form; the getter returns the stored object and may return null.
     */
    private MallFreightIntervalEntity mallFreightIntervalEntity;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public BigDecimal getFreightFreeAmount() {
        return freightFreeAmount;
    }

    public void setFreightFreeAmount(BigDecimal freightFreeAmount) {
        this.freightFreeAmount = freightFreeAmount;
    }

    public BigDecimal getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(BigDecimal sendAmount) {
        this.sendAmount = sendAmount;
    }

    public String getFreightCityIds() {
        return freightCityIds;
    }

    public void setFreightCityIds(String freightCityIds) {
        this.freightCityIds = freightCityIds;
    }

    public String getFreightCityNames() {
        return freightCityNames;
    }

    public void setFreightCityNames(String freightCityNames) {
        this.freightCityNames = freightCityNames;
    }

    public MallFreightIntervalEntity getMallFreightIntervalEntity() {
        return mallFreightIntervalEntity;
    }

    public void setMallFreightIntervalEntity(MallFreightIntervalEntity mallFreightIntervalEntity) {
        this.mallFreightIntervalEntity = mallFreightIntervalEntity;
    }
}
