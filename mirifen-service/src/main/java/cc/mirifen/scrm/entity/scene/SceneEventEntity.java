/*
 * Serializable bean that links a scene to an event through sceneId and eventId, under its own
 * sceneEventId key, with a ration string and a creation time. Every accessor only reads or writes
 * its field, and all fields start null.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;
import java.util.Date;

public class SceneEventEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * SceneEventMeaSureEntity and SceneEventPropertyEntity use the same field name, sceneEventId.
     */
    private Integer sceneEventId;
    private String ration;
    private Integer sceneId;
    private Integer eventId;
    /**
     * The getter returns the stored Date instance itself, so a caller that changes it changes this
     * bean.
     */
    private Date createTime;

    public Integer getSceneEventId() {
        return sceneEventId;
    }

    public void setSceneEventId(Integer sceneEventId) {
        this.sceneEventId = sceneEventId;
    }

    public String getRation() {
        return ration;
    }

    public void setRation(String ration) {
        this.ration = ration;
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
