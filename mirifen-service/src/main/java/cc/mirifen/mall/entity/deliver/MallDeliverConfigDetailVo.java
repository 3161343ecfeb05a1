/*
 * Serializable flat view of one configuration detail: its own id, its class id and Integer times
 * id, a buy id and type, a status, a delivery date, and cities given as two Strings, one of ids
 * and one of names.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.util.Date;

public class MallDeliverConfigDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String buyId;
    /**
     * cityIds and cityNames are single Strings, not lists; this class does no splitting and does
     * not check that the two hold the same number of entries.
     */
    private String cityIds;
    private Date deliverDate;
    private Integer status;
    private Integer buyType;
    /**
     * configClassId is a String like MallDeliverConfigClassEntity.deliverConfigClassId, and
     * configTimesId is an Integer like MallDeliverConfigTimesEntity.deliverConfigTimesId.
     */
    private String configClassId;
    private String configDetailId;
    private Integer configTimesId;
    private String cityNames;

    public String getBuyId() {
        return buyId;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public String getCityIds() {
        return cityIds;
    }

    public void setCityIds(String cityIds) {
        this.cityIds = cityIds;
    }

    /**
     * The Date is stored and returned by reference; a caller changing it changes this object.
     */
    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getBuyType() {
        return buyType;
    }

    public void setBuyType(Integer buyType) {
        this.buyType = buyType;
    }

    public String getConfigClassId() {
        return configClassId;
    }

    public void setConfigClassId(String configClassId) {
        this.configClassId = configClassId;
    }

    public String getConfigDetailId() {
        return configDetailId;
    }

    public void setConfigDetailId(String configDetailId) {
        this.configDetailId = configDetailId;
    }

    public Integer getConfigTimesId() {
        return configTimesId;
    }

    public void setConfigTimesId(Integer configTimesId) {
        this.configTimesId = configTimesId;
    }

    public String getCityNames() {
        return cityNames;
    }

    public void setCityNames(String cityNames) {
        this.cityNames = cityNames;
    }
}
