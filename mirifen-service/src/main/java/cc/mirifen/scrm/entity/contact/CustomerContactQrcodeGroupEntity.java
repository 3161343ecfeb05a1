/*
 * Serializable bean carrying only a group name string, with no id of its own; the name stays null
 * until set.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;

public class CustomerContactQrcodeGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String qrcodeGroupName;

    public String getQrcodeGroupName() {
        return qrcodeGroupName;
    }

    public void setQrcodeGroupName(String qrcodeGroupName) {
        this.qrcodeGroupName = qrcodeGroupName;
    }
}
