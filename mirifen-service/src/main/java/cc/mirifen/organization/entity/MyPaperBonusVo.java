/*
 * Pairs a class name with an email address in a serializable bean; both are plain strings set and
 * read without checks, starting null.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class MyPaperBonusVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String className;
    private String email;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
