/*
 * Holds a String id, an Integer routeId, two creation Dates, an execStatus and a sceneUserCount in
 * a mutable, serializable bean with no logic.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;
import java.util.Date;

public class RouteRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * routeId has the same Integer type as RouteEntity.id.
     */
    private Integer routeId;
    /**
     * createDate and createTime are kept independently; nothing fills one from the other.
     */
    private Date createDate;
    private Date createTime;
    private Integer execStatus;
    /**
     * sceneUserCount is a boxed Integer, so null is possible and arithmetic on it needs a null
     * check.
     */
    private Integer sceneUserCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getExecStatus() {
        return execStatus;
    }

    public void setExecStatus(Integer execStatus) {
        this.execStatus = execStatus;
    }

    public Integer getSceneUserCount() {
        return sceneUserCount;
    }

    public void setSceneUserCount(Integer sceneUserCount) {
        this.sceneUserCount = sceneUserCount;
    }
}
