/*
 * Maps each constant to a fixed int value and a text name, both exposed through getters.
 */
package cc.mirifen.scrm.entity.scene;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 场景分类
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SceneClassEnum {
    /**
     * getValue gives 1 and getName returns the text, while the enum's built-in name() still
     * returns public_use.
     */
    public_use(1, "公共");

    private int value;
    private String name;

    SceneClassEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
