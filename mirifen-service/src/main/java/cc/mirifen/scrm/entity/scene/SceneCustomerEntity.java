/*
 * Wraps one nullable Integer sceneId in a serializable bean with a getter and setter.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;

public class SceneCustomerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer sceneId;

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }
}
