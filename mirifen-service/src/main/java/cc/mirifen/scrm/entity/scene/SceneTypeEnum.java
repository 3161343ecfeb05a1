/*
 * Scene types as an enum, each pairing an int code with a Chinese display name, plus a lookup from
 * a nullable code to that name.
 */
package cc.mirifen.scrm.entity.scene;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 场景类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SceneTypeEnum {
    sales_clue(2, "销售线索"),
    user_group(3, "用户分群");

    public static String getName(Integer value) {
        // Null returns the empty string before any unboxing can throw.
        if (value == null) {
            return "";
        }
        for (SceneTypeEnum rs : values()) {
            // The Integer unboxes for the int compare, so 3 matches user_group, and an unknown
            // code such as 5 falls through to the empty string.
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    SceneTypeEnum(int value, String name) {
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
