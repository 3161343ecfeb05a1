/*
 * Serializable value object carrying only a scene name, read and written through a plain getter
 * and setter.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;

public class SceneEntityVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sceneName;

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
