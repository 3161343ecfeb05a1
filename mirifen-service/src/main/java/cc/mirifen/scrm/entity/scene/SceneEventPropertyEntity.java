/*
 * Serializable bean that describes one property condition on a scene event: property and operator
 * ids, a params string, a ration string and a timetype code, all keyed by eventPropertyId,
 * sceneEventId and sceneId. Each accessor only reads or writes its field. Fields start null and
 * are never checked.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;

public class SceneEventPropertyEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer eventPropertyId;
    /**
     * The same field name appears in SceneEventEntity, while SceneRuleEntity spells its string
     * field retion.
     */
    private String ration;
    private Integer propertyId;
    private Integer sceneEventId;
    private Integer sceneId;
    private Integer operateId;
    private String params;
    /**
     * Raw Integer with no range check here. TimeTypeEnum's codes are 1 and 2, but nothing in this
     * class enforces or converts them.
     */
    private Integer timetype;

    public Integer getEventPropertyId() {
        return eventPropertyId;
    }

    public void setEventPropertyId(Integer eventPropertyId) {
        this.eventPropertyId = eventPropertyId;
    }

    public String getRation() {
        return ration;
    }

    public void setRation(String ration) {
        this.ration = ration;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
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

    public Integer getOperateId() {
        return operateId;
    }

    public void setOperateId(Integer operateId) {
        this.operateId = operateId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Integer getTimetype() {
        return timetype;
    }

    public void setTimetype(Integer timetype) {
        this.timetype = timetype;
    }
}
