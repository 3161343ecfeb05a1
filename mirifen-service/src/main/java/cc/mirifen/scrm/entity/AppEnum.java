/*
 * Lists the systems a record can belong to. Each constant pairs an int code with a name. getList
 * returns all constants in declaration order, and getName maps a nullable Integer code to its
 * name, or to an empty string when the code is null or unknown.
 */
package cc.mirifen.scrm.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * 所属系统
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum AppEnum {
    SCRM(1, "SCRM"),
    SALES(2, "销售");

    public static List<AppEnum> getList() {
        // values() returns a fresh array on each call, so callers get a new list every time.
        // Arrays.asList makes that list fixed-size, so add and remove throw an exception.
        return Arrays.asList(values());
    }

    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (AppEnum rs : values()) {
            // Unboxes the Integer for a numeric comparison, and the null check above keeps it from
            // throwing. For example, getName(2) returns "销售" and getName(3) returns "".
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    AppEnum(int value, String name) {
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
