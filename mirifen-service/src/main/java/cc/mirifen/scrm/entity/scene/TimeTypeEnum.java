/*
 * Time types as an enum, absolute with code 1 and relative with code 2. Because of the OBJECT
 * shape, Jackson writes each constant as an object of its getter properties.
 */
package cc.mirifen.scrm.entity.scene;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 时间类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TimeTypeEnum {
    absolutely_time(1, "绝对时间"),
    relative_time(2, "相对时间");

    private int value;
    private String name;

    TimeTypeEnum(int value, String name) {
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
