/*
 * A tag-type enum whose constants pair an int code with a display name. getName turns a nullable
 * Integer code into that name and returns an empty string when the code is null or has no
 * constant.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 标签类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TagTypeEnum {
    unknown(0, "未知"),
    model(2, "模型标签");

    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (TagTypeEnum rs : values()) {
            // Comparing the int with the Integer unboxes the Integer, so the values are compared
            // as numbers. The null check above runs first, so unboxing a null cannot throw. For
            // example, getName(2) returns "模型标签", and getName(1) finds no constant and falls
            // through to "".
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    TagTypeEnum(int value, String name) {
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
