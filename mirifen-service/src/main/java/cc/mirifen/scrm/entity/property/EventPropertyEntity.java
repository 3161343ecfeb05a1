/*
 * Serializable link between an event and a property, identified by eventId and propertyId, with an
 * eventPropertyId of its own. It also holds integer type, dictionary type, dictionary data type
 * and status codes, a sort position and a creation time.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;
import java.util.Date;

public class EventPropertyEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every numeric field is a boxed Integer that defaults to null. Comparing two of them with ==
     * compares references. That only happens to work for small cached values between -128 and 127,
     * so use equals, or unbox after a null check.
     */
    private Integer propertyId;
    private Integer eventPropertyId;
    private Integer dicDataType;
    private Integer dicType;
    private Integer eventId;
    private Integer status;
    private Integer eventPropertyType;
    private Integer sort;
    /**
     * The getter returns the stored Date itself, so a caller that changes it changes this record.
     */
    private Date createTime;

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public Integer getEventPropertyId() {
        return eventPropertyId;
    }

    public void setEventPropertyId(Integer eventPropertyId) {
        this.eventPropertyId = eventPropertyId;
    }

    public Integer getDicDataType() {
        return dicDataType;
    }

    public void setDicDataType(Integer dicDataType) {
        this.dicDataType = dicDataType;
    }

    public Integer getDicType() {
        return dicType;
    }

    public void setDicType(Integer dicType) {
        this.dicType = dicType;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getEventPropertyType() {
        return eventPropertyType;
    }

    public void setEventPropertyType(Integer eventPropertyType) {
        this.eventPropertyType = eventPropertyType;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
