/*
 * Maps each point status code to a display name and looks names up by code.
 */
package cc.mirifen.mall.entity.point;

import java.util.Arrays;
import java.util.List;

/**
 * 积分状态   0.锁定  1.未兑换  2.已兑换  3.已失效
 */
public enum PointStatusEnum {
    locked(0, "锁定"),
    not_redeemed(1, "未兑换"),
    redeemed(2, "已兑换"),
    expired(3, "已失效");

    PointStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 枚举项的值
     */
    private int value;
    /**
     * 枚举项的名称
     */
    private String name;

    /**
     * Wraps a fresh values() array in declaration order, so the list is fixed-size: add throws,
     * and set only changes that copy.
     */
    public static List<PointStatusEnum> getList() {
        return Arrays.asList(PointStatusEnum.values());
    }


    /**
     * Scans all constants in turn; getName(2) returns the redeemed name, and a code with no match,
     * such as 7, returns an empty string rather than null.
     */
    public static String getName(int value) {
        for (PointStatusEnum rs : PointStatusEnum.values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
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
