/*
 * Holds one event definition as a serializable bean. It records the event's id, name, type, group,
 * app and status, an ordering key and a creation time. It also records where the event's data
 * lives (a database name, a table name and an alias) and three string templates for reading,
 * writing and showing it. Nothing is computed here; each field is a nullable wrapper, String or
 * Date set through its own setter.
 */
package cc.mirifen.scrm.entity.event;

import java.io.Serializable;
import java.util.Date;

public class EventEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String eventName;
    /**
     * eventDataBase, eventTableName and eventTableNameAlias are kept as separate strings; nothing
     * here joins them or checks that they fit together.
     */
    private String eventTableName;
    private Integer appId;
    private String eventDataBase;
    private Integer eventId;
    private Integer eventType;
    /**
     * eventGroupId has the same name and type as EventGroupEntity.eventGroupId and
     * EventVo.eventGroupId.
     */
    private Integer eventGroupId;
    private Integer status;
    /**
     * The read, show and write templates are opaque strings to this class; setting one neither
     * parses nor validates it.
     */
    private String readTemplate;
    private String eventTableNameAlias;
    private String showTemplate;
    private String writeTemplate;
    /**
     * sort is a nullable Integer, so any ordering on it has to decide where null values go.
     */
    private Integer sort;
    /**
     * The setter keeps the Date reference it is given, so changing that Date object afterwards
     * also changes this field.
     */
    private Date createTime;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventTableName() {
        return eventTableName;
    }

    public void setEventTableName(String eventTableName) {
        this.eventTableName = eventTableName;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getEventDataBase() {
        return eventDataBase;
    }

    public void setEventDataBase(String eventDataBase) {
        this.eventDataBase = eventDataBase;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public Integer getEventGroupId() {
        return eventGroupId;
    }

    public void setEventGroupId(Integer eventGroupId) {
        this.eventGroupId = eventGroupId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReadTemplate() {
        return readTemplate;
    }

    public void setReadTemplate(String readTemplate) {
        this.readTemplate = readTemplate;
    }

    public String getEventTableNameAlias() {
        return eventTableNameAlias;
    }

    public void setEventTableNameAlias(String eventTableNameAlias) {
        this.eventTableNameAlias = eventTableNameAlias;
    }

    public String getShowTemplate() {
        return showTemplate;
    }

    public void setShowTemplate(String showTemplate) {
        this.showTemplate = showTemplate;
    }

    public String getWriteTemplate() {
        return writeTemplate;
    }

    public void setWriteTemplate(String writeTemplate) {
        this.writeTemplate = writeTemplate;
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
