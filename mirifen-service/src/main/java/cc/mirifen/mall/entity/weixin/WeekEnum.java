/*
 * Lists the seven weekdays, each pairing a zero-based number (Monday 0 to Sunday 6) with a display
 * label, and lets callers look up a label by its number.
 */
package cc.mirifen.mall.entity.weixin;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * With object shape, Jackson writes each constant as an object built from its getters (value and
 * name) rather than as its bare constant name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum WeekEnum {
    Monday(0, "周一"),
    Tuesday(1, "周二"),
    Wednesday(2, "周三"),
    Thursday(3, "周四"),
    Friday(4, "周五"),
    Saturday(5, "周六"),
    Sunday(6, "周天");

    private int value;
    private String name;

    public static List<WeekEnum> getList() {
        return Arrays.asList(WeekEnum.values());
    }

    /**
     * Scans the constants in order, unboxing value for the comparison; null or a number outside 0
     * to 6, such as 7, yields an empty string.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        WeekEnum[] ls = WeekEnum.values();
        for (WeekEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    WeekEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
