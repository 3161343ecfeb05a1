/*
 * Holds one message record for a period: period and user names, a DingTalk user id, the related
 * user's id and name, message content, work hours, a week number and a relation id. It has only
 * plain accessors and no logic.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class WeekEndMessageVo implements Serializable {

    private String periodName;

    private String userName;

    /**
     * Kept as a String and passed through untouched. Nothing here checks its format.
     */
    private String dingdingId;

    /**
     * The related user is identified by a String id, while relationId below is an Integer, so the
     * two are separate keys.
     */
    private String relationUserId;

    private String relationUserName;

    private String content;

    /**
     * A boxed Integer, so an unset value is null and not 0, and callers that unbox it must handle
     * null.
     */
    private Integer workHours;

    /**
     * Although named as a name, this holds an Integer. It is null until set.
     */
    private Integer weekName;

    private Integer relationId;

    public Integer getRelationId() {
        return relationId;
    }

    public void setRelationId(Integer relationId) {
        this.relationId = relationId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDingdingId() {
        return dingdingId;
    }

    public void setDingdingId(String dingdingId) {
        this.dingdingId = dingdingId;
    }

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public String getRelationUserName() {
        return relationUserName;
    }

    public void setRelationUserName(String relationUserName) {
        this.relationUserName = relationUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getWorkHours() {
        return workHours;
    }

    public void setWorkHours(Integer workHours) {
        this.workHours = workHours;
    }

    public Integer getWeekName() {
        return weekName;
    }

    public void setWeekName(Integer weekName) {
        this.weekName = weekName;
    }
}
