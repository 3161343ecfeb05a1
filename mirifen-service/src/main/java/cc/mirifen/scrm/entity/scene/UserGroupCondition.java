/*
 * Serializable holder that pairs a list of ConditionEvent entries with a single UserEvent. Both
 * start null, so callers must check the list before iterating it.
 */
package cc.mirifen.scrm.entity.scene;

import cc.mirifen.scrm.entity.event.ConditionEvent;
import cc.mirifen.scrm.entity.event.UserEvent;
import java.io.Serializable;
import java.util.List;

public class UserGroupCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ConditionEvent> conditionEventList;
    private UserEvent userEvent;

    public List<ConditionEvent> getConditionEventList() {
        return conditionEventList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through the getter.
     */
    public void setConditionEventList(List<ConditionEvent> conditionEventList) {
        this.conditionEventList = conditionEventList;
    }

    public UserEvent getUserEvent() {
        return userEvent;
    }

    public void setUserEvent(UserEvent userEvent) {
        this.userEvent = userEvent;
    }
}
