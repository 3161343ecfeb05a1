/*
 * Three fixed statuses with int codes 0, 1 and 2 and a text label each. The shape = OBJECT setting
 * makes Jackson write a constant as an object of its getters, value and name, rather than as its
 * constant identifier.
 */
package cc.mirifen.scrm.entity.echelon;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 梯队完成状态
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CompleteStatusEnum {
    undone(0, "未完成"),
    done(1, "已完成"),
    below_the_red_line(2, "低于红线");

    private int value;
    private String name;

    CompleteStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the label, not the constant identifier; the built-in name() still returns
     * identifiers such as below_the_red_line.
     */
    public String getName() {
        return name;
    }
}
