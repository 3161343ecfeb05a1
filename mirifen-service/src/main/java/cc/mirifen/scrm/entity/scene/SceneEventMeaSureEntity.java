/*
 * Serializable bean that ties a scene event (sceneEventId, sceneId, eventId) to an event property
 * (eventPropertyId, propertyId) with operateId, funId, a params string and a creation time. Each
 * accessor only reads or writes its field. There is no validation or derived state, so any
 * combination of ids, including all null, is accepted.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;
import java.util.Date;

public class SceneEventMeaSureEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * eventPropertyId, propertyId, operateId and params also appear in SceneEventPropertyEntity
     * under the same names.
     */
    private Integer eventPropertyId;
    private Integer funId;
    private Integer sceneEventId;
    private Integer sceneId;
    /**
     * params is held as raw text, and nothing here parses or checks its format.
     */
    private String params;
    /**
     * The getter returns the stored Date reference itself, not a copy.
     */
    private Date createTime;
    private Integer eventId;
    private Integer operateId;
    private Integer propertyId;

    public Integer getEventPropertyId() {
        return eventPropertyId;
    }

    public void setEventPropertyId(Integer eventPropertyId) {
        this.eventPropertyId = eventPropertyId;
    }

    public Integer getFunId() {
        return funId;
    }

    public void setFunId(Integer funId) {
        this.funId = funId;
    }

    public Integer getSceneEventId() {
        return sceneEventId;
    }

    public void setSceneEventId(Integer sceneEventId) {
        this.sceneEventId = sceneEventId;
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Integer getOperateId() {
        return operateId;
    }

    public void setOperateId(Integer operateId) {
        this.operateId = operateId;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }
}
