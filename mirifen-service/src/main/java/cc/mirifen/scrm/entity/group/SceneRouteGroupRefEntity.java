/*
 * Links a scene route to a group by their ids, as a serializable row with its own id and creation
 * time.
 */
package cc.mirifen.scrm.entity.group;

import java.io.Serializable;
import java.util.Date;

public class SceneRouteGroupRefEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Holds both sceneRoute and sceneRouteId as separate Integers, with no check that keeps them
     * consistent.
     */
    private Integer sceneRoute;
    /**
     * groupId has the same type as SceneRouteGroupEntity.id; this class does not check that the
     * group it names exists.
     */
    private Integer groupId;
    private Integer sceneRouteId;
    private Date createTime;
    private Integer id;

    public Integer getSceneRoute() {
        return sceneRoute;
    }

    public void setSceneRoute(Integer sceneRoute) {
        this.sceneRoute = sceneRoute;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getSceneRouteId() {
        return sceneRouteId;
    }

    public void setSceneRouteId(Integer sceneRouteId) {
        this.sceneRouteId = sceneRouteId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
