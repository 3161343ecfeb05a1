/*
 * Enum that follows the same numeric value and label pattern as PropertyTypeEnum, with a static
 * getName that maps a code to its label. Jackson writes each constant as an object with its value
 * and name.
 */
package cc.mirifen.scrm.entity.property;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 属性分类
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PropertyClassEnum {
    ;

    /**
     * getName scans values() in declaration order. A null argument, or a code that matches no
     * constant, yields an empty string rather than null.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (PropertyClassEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    PropertyClassEnum(int value, String name) {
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
