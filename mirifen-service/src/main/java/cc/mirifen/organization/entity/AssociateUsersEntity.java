/*
 * Carries an integer class id, a user id and an associated user id as a serializable bean. Each
 * field is read and written only through its paired accessor, with no checks, so every field
 * starts null.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class AssociateUsersEntity implements Serializable {
    /**
     * The serialVersionUID is fixed, so serialized instances stay readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private Integer classId;
    private String userId;
    private String associateUserId;

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAssociateUserId() {
        return associateUserId;
    }

    public void setAssociateUserId(String associateUserId) {
        this.associateUserId = associateUserId;
    }
}
