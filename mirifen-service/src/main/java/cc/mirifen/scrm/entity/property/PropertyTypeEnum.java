/*
 * Enum with one numbered property type and a static getName that turns a numeric code into its
 * label. Jackson writes each constant as an object with its value and name.
 */
package cc.mirifen.scrm.entity.property;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 属性类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PropertyTypeEnum {
    virtual_property(2, "虚拟属性");

    /**
     * getName(2) returns virtual_property's label. Null returns early because comparing it with an
     * int would unbox it, and any other code yields an empty string.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (PropertyTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    PropertyTypeEnum(int value, String name) {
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
