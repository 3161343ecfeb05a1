/*
 * Holds the fields of one route in a mutable, serializable bean with one getter and setter per
 * field: a name, status, routeRun, appId, cronId, a creator and three timestamps. Nothing here
 * computes nextExecTime from cronId or lastExecTime; every value is set from outside.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;
import java.util.Date;

public class RouteEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id is an Integer, the same type that RouteRecordEntity.routeId and RouteLinkEntity.routeId
     * use.
     */
    private Integer id;
    private String routeName;
    /**
     * status and routeRun are separate boxed Integers that may be null; code that reads them as
     * int must check for null first.
     */
    private Integer status;
    /**
     * The Date getters return the stored instance, so calling setTime on a returned lastExecTime
     * or nextExecTime also changes this entity.
     */
    private Date lastExecTime;
    private String message;
    private Integer routeRun;
    private Integer appId;
    private Date nextExecTime;
    private Date createTime;
    private String createUserId;
    private Integer cronId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getLastExecTime() {
        return lastExecTime;
    }

    public void setLastExecTime(Date lastExecTime) {
        this.lastExecTime = lastExecTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getRouteRun() {
        return routeRun;
    }

    public void setRouteRun(Integer routeRun) {
        this.routeRun = routeRun;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Date getNextExecTime() {
        return nextExecTime;
    }

    public void setNextExecTime(Date nextExecTime) {
        this.nextExecTime = nextExecTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Integer getCronId() {
        return cronId;
    }

    public void setCronId(Integer cronId) {
        this.cronId = cronId;
    }
}
