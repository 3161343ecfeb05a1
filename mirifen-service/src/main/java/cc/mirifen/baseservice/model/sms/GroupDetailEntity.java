/*
 * A serializable row that carries only the Integer id of its group. groupId stays null until
 * setGroupId is called.
 */
package cc.mirifen.baseservice.model.sms;

import java.io.Serializable;

/**
 * One row of an uploaded user-group file.
 */
public class GroupDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer groupId;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
