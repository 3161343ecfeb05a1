/*
 * Carries a route's and a scene's names, ids and status codes together with a material id as one
 * flat value. Setters store their arguments unchanged, without trimming. With no equals or
 * hashCode overrides, two instances compare by identity.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape and any added or
 * removed member changes it.
 */
public class RouteSceneVo implements Serializable {
    private String routeName;
    private String sceneName;
    private Integer routeId;
    private Integer sceneId;
    private Integer materailId;
    private Integer routeStatus;
    private Integer sceneStatus;

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public Integer getMaterailId() {
        return materailId;
    }

    public void setMaterailId(Integer materailId) {
        this.materailId = materailId;
    }

    public Integer getRouteStatus() {
        return routeStatus;
    }

    public void setRouteStatus(Integer routeStatus) {
        this.routeStatus = routeStatus;
    }

    public Integer getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(Integer sceneStatus) {
        this.sceneStatus = sceneStatus;
    }
}
