/*
 * Vote types, each pairing an int code with a display name. It has one constant, vote(1), and it
 * offers no lookup from a code, unlike the other enums with getName(Integer).
 */
package cc.mirifen.scrm.entity.bonus;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 投票类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum VoteTypeEnum {
    vote(1, "投票");

    private int value;
    private String name;

    VoteTypeEnum(int value, String name) {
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
