/*
 * Wraps a single class name string in a serializable bean; it is null until set and returned as
 * stored.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class PaperBonusDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
