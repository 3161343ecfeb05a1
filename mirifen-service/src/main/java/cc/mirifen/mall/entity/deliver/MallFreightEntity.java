/*
 * Serializable freight configuration record with a String id, two BigDecimal amounts,
 * freightFreeAmount and sendAmount, an Integer delivery type, city ids and names as Strings, a
 * platform group id, a status, a set flag, a unify id, and who created and last updated it and
 * when. Its amount, delivery type and city fields have the same names as those in
 * MallFreightRuleVo and MallFreightPageVo, where the price ranges sit as MallFreightIntervalEntity
 * objects.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MallFreightEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both amounts are BigDecimal and may be null; compare them with compareTo, since equals also
     * compares scale.
     */
    private BigDecimal freightFreeAmount;
    private BigDecimal sendAmount;
    private String id;
    /**
     * isSet is an Integer, not a boolean, so an unset value is null rather than false, and
     * whatever values it takes are defined outside this class.
     */
    private Integer isSet;
    private String createBy;
    private Date createTime;
    /**
     * deliveryType is an Integer here and in MallFreightRuleVo but a String in MallFreightPageVo,
     * so copying to the page view needs String.valueOf, e.g. 2 becomes "2".
     */
    private Integer deliveryType;
    /**
     * City ids and names are each one String; this class neither splits them nor keeps the two in
     * step.
     */
    private String freightCityIds;
    private String freightCityNames;
    private Integer platformGroupId;
    private Integer status;
    private String unifyId;
    private String updateBy;
    private Date updateTime;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsSet() {
        return isSet;
    }

    public void setIsSet(Integer isSet) {
        this.isSet = isSet;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Both Date getters return the stored object; mutating it changes this record, so copy it if a
     * caller must adjust the time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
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

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUnifyId() {
        return unifyId;
    }

    public void setUnifyId(String unifyId) {
        this.unifyId = unifyId;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
