/*
 * Links a timeout id and a user id under its own Integer id, as a serializable bean whose
 * accessors store and return values unchanged.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class OrgQuestionClassTimeoutSpecialCaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer timeoutId;
    private String userId;
    /**
     * id is an Integer while userId is a String, so the two kinds of key are not interchangeable.
     */
    private Integer id;

    public Integer getTimeoutId() {
        return timeoutId;
    }

    public void setTimeoutId(Integer timeoutId) {
        this.timeoutId = timeoutId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
