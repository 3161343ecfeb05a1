/*
 * One group row under a scene route, as a serializable bean. It holds the group's id, its
 * sceneRoute id, name and creator id, two Integer transfer flags, a seq ordering value, a type
 * code, a quantity and a creation time. Nothing is derived; each field is nullable and set on its
 * own.
 */
package cc.mirifen.scrm.entity.group;

import java.io.Serializable;
import java.util.Date;

public class SceneRouteGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * sceneRoute has the same name and Integer type as SceneRouteGroupRefEntity.sceneRoute.
     */
    private Integer sceneRoute;
    private String groupName;
    private String createUserId;
    /**
     * isTransfer and isWorkTransfer are Integers, not booleans; their allowed codes are not fixed
     * here, and either can be null.
     */
    private Integer isTransfer;
    private Integer isWorkTransfer;
    /**
     * seq is a nullable Integer with no uniqueness check among groups, so two groups may share a
     * value.
     */
    private Integer seq;
    private Integer type;
    private Date createTime;
    /**
     * quantity has no bounds here; zero or negative values are stored as given.
     */
    private Integer quantity;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSceneRoute() {
        return sceneRoute;
    }

    public void setSceneRoute(Integer sceneRoute) {
        this.sceneRoute = sceneRoute;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Integer getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(Integer isTransfer) {
        this.isTransfer = isTransfer;
    }

    public Integer getIsWorkTransfer() {
        return isWorkTransfer;
    }

    public void setIsWorkTransfer(Integer isWorkTransfer) {
        this.isWorkTransfer = isWorkTransfer;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
