/*
 * Pairs a user id with an email string in a serializable bean; neither value is checked or
 * defaulted, so both start null.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class PaperBonusVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
