/*
 * Describes one link as a mutable, serializable bean. It holds a String id, a String parentId of
 * the same type, an Integer routeId, action ids and type, a sort value and text fields.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;
import java.util.Date;

public class RouteLinkEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer actionDetailId;
    private Integer routeId;
    /**
     * id and parentId are Strings, while routeId, actionId and actionDetailId are Integers. A
     * String id and an Integer id are never equal under equals, so keys must be converted before
     * they are compared.
     */
    private String id;
    private Integer actionType;
    private String parentId;
    private Integer actionId;
    /**
     * sort is a boxed Integer and may be null. An ordering by it must place nulls explicitly, or
     * Comparator.comparing(RouteLinkEntity::getSort) throws NullPointerException when it reaches
     * one.
     */
    private Integer sort;
    private String remark;
    private Date createTime;
    private String actionName;

    public Integer getActionDetailId() {
        return actionDetailId;
    }

    public void setActionDetailId(Integer actionDetailId) {
        this.actionDetailId = actionDetailId;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Integer getActionId() {
        return actionId;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
