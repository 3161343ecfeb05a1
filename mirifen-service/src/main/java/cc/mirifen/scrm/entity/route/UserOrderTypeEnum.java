/*
 * Pairs each user order type code with its display label. Because of the OBJECT shape, Jackson
 * writes constants as JSON objects built from their getters rather than as bare constant names.
 */
package cc.mirifen.scrm.entity.route;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * 用户订单类型枚举
 * 1:30天内0单用户;2:30天内1+单用户;3:30天外0单用户;4:30天外1+单用户;
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum UserOrderTypeEnum {

    ZERO_OF_IN_30(1, "30天内0单用户"),

    ONE_OF_IN_30(2, "30天内1+单用户"),

    ZERO_OF_OUT_30(3, "30天外0单用户"),

    ONE_OF_OUT_30(4, "30天外1+单用户");
    private int value;

    private String name;

    public static List<UserOrderTypeEnum> getList() {
        return Arrays.asList(UserOrderTypeEnum.values());
    }

    /**
     * Scans values() and returns the label whose code matches, unboxing the argument for the
     * comparison. For example, getName(2) returns the ONE_OF_IN_30 label, while null or an
     * unmatched code such as 5 returns an empty string, never null.
     */
    public static String getName(Integer value) {
        if (value == null) return "";
        UserOrderTypeEnum[] ls = UserOrderTypeEnum.values();
        for (UserOrderTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    UserOrderTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Each enum constant is one shared instance, so setValue or setName changes what every caller
     * and getName see.
     */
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
