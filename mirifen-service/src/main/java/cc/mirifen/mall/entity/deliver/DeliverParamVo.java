/*
 * Groups the request inputs for working out delivery: area, requested date, whether the current
 * date applies, address, channel, long-period setting and the list of grouped products being
 * ordered. Every scalar is kept as a String, so any parsing into numbers, dates or flags happens
 * in the code that reads this object.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.util.List;

public class DeliverParamVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String areaId;
    /**
     * Binding uses the name devliverDate exactly as spelled here, so callers must send that key.
     */
    private String devliverDate;
    private String isCurrentDate;
    private String address;
    private String channelId;
    private String longPeriod;
    /**
     * Stays null until set; serializing this object succeeds only when the list's elements are
     * serializable, which GroupProductEntity is.
     */
    private List<GroupProductEntity> groupProductEntities;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDevliverDate() {
        return devliverDate;
    }

    public void setDevliverDate(String devliverDate) {
        this.devliverDate = devliverDate;
    }

    public String getIsCurrentDate() {
        return isCurrentDate;
    }

    public void setIsCurrentDate(String isCurrentDate) {
        this.isCurrentDate = isCurrentDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLongPeriod() {
        return longPeriod;
    }

    public void setLongPeriod(String longPeriod) {
        this.longPeriod = longPeriod;
    }

    public List<GroupProductEntity> getGroupProductEntities() {
        return groupProductEntities;
    }

    public void setGroupProductEntities(List<GroupProductEntity> groupProductEntities) {
        this.groupProductEntities = groupProductEntities;
    }
}
