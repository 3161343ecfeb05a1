/*
 * Defines the comparison operators a tag rule can apply. Each operator pairs a numeric code from 1
 * to 8 with a Chinese display label, and static methods look up one from the other.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.util.Arrays;
import java.util.List;

public enum  OperateTypeEnum {
    eq(1, "等于"),
    not_eq(2, "不等于"),
    greater(3, "大于"),
    greater_eq(4, "大于等于"),
    less(5, "小于"),
    less_eq(6, "小于等于"),
    contains(7, "包含"),
    not_contains(8, "不包含"),
    ;

    private int value;
    private String name;

    public static List<OperateTypeEnum> getList() {
        return Arrays.asList(OperateTypeEnum.values());
    }

    /**
     * Scans every constant in declaration order. A code that matches none, such as 0 or 9, returns
     * an empty string rather than null.
     */
    public static String getName(int value) {
        OperateTypeEnum[] ls = OperateTypeEnum.values();
        for (OperateTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    /**
     * Matches labels exactly and case-sensitively. A null or unknown label returns 0, which no
     * constant uses, so 0 reliably signals a miss.
     */
    public static int getValue(String name) {
        OperateTypeEnum[] ls = OperateTypeEnum.values();
        for (OperateTypeEnum rs : ls) {
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }
        return 0;
    }

    OperateTypeEnum(int value, String name) {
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
