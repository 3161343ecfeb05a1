/*
 * Enum for the two rule-group condition codes, 1 and 2, each with a label. Jackson's OBJECT shape
 * writes a constant as an object built from its getters rather than as the constant name.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 标签规则组条件类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ConditionTypeEnum {
    and(1, "且"),
    or(2, "或");

    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (ConditionTypeEnum rs : values()) {
            // value is unboxed for the int compare, so getName(2) finds or; an unknown code such
            // as 3, or null, yields an empty string.
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    ConditionTypeEnum(int value, String name) {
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
