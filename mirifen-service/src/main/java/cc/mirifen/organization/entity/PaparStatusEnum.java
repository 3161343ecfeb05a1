/*
 * Gives four report states an int code and a label. Jackson writes each state as an object of its
 * value and name properties, not as the constant name.
 */
package cc.mirifen.organization.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 报告状态
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PaparStatusEnum {
    un_confirm(0, "未确认"),
    qualified(1, "合格"),
    unqualified(2, "不合格"),
    bonus_paid(3, "已发放奖金");

    /**
     * Returns the label for a code, or an empty string for null or an unknown code; getName(2)
     * gives the unqualified label. The null check comes first because == against the int code
     * unboxes value.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (PaparStatusEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    PaparStatusEnum(int value, String name) {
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
