/*
 * Extends RouteCustomerEntity with one nullable Integer groupId, adding its getter and setter to
 * the inherited state.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;

public class RouteCustomerEntityRuleVo extends RouteCustomerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer groupId;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
