/*
 * Serializable bean holding a scene id, a retion string and a creation time, with accessors that
 * only read or write their fields.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;
import java.util.Date;

public class SceneRuleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer sceneId;
    /**
     * The spelling is retion, not ration, and the getter and setter names follow it, so callers
     * must use getRetion and setRetion.
     */
    private String retion;
    private Date createTime;

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public String getRetion() {
        return retion;
    }

    public void setRetion(String retion) {
        this.retion = retion;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
