/*
 * Enum of two numbered media categories; the static getName turns a stored code back into its
 * label. Because of the OBJECT shape, Jackson writes each constant as an object with its value and
 * name.
 */
package cc.mirifen.scrm.entity.material;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 小程序素材类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum MediaTypeEnum {
    recently(1, "最近使用"),
    collect(2, "收藏");

    /**
     * Null returns early because comparing it with an int would unbox it and throw. For example,
     * getName(2) scans 1 and then 2 and returns collect's label, while getName(3) returns an empty
     * string.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (MediaTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    MediaTypeEnum(int value, String name) {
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
