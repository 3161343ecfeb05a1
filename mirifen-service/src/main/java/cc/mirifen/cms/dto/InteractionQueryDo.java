/*
 * Holds an interaction or cart customer query as plain properties. All fields except pageSize
 * start null, and nothing is validated.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Query for customers by interaction or cart, sent by the cms. pageSize defaults to 1000.
 */
public class InteractionQueryDo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * type is a boxed Integer whose codes are not defined in this class.
     */
    private Integer type;
    private Integer platformId;
    private Integer groupId;
    /**
     * The day bounds are Strings here, unlike the Integer day bounds of CashQueryDTO, so their
     * format is up to the sender.
     */
    private String smallerDay;
    private String greaterDay;
    /**
     * The default applies on construction only; calling setPageSize(null) replaces it, so readers
     * cannot assume pageSize is non-null.
     */
    private Integer pageSize = 1000;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getSmallerDay() {
        return smallerDay;
    }

    public void setSmallerDay(String smallerDay) {
        this.smallerDay = smallerDay;
    }

    public String getGreaterDay() {
        return greaterDay;
    }

    public void setGreaterDay(String greaterDay) {
        this.greaterDay = greaterDay;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
