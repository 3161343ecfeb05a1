/*
 * A mutable bean describing one action. It holds a String actionClass, an actionName, and Integer
 * actionType and status codes, all of which are nullable.
 */
package cc.mirifen.scrm.entity.action;

import java.io.Serializable;

public class ActionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A plain String. Nothing in this bean resolves or checks it as a class.
     */
    private String actionClass;
    private String actionName;
    private Integer actionType;
    private Integer status;

    public String getActionClass() {
        return actionClass;
    }

    public void setActionClass(String actionClass) {
        this.actionClass = actionClass;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
