/*
 * Maps the two gift operation codes to display names and resolves a name from a code.
 */
package cc.mirifen.mall.entity.prepay;

import java.util.Arrays;
import java.util.List;

/**
 * 赠品操作类型 1——加赠品 2——更换赠品
 */
public enum FreeOperateTypeEnum {
    add(1, "加赠品"),
    change(2, "更换赠品");

    FreeOperateTypeEnum(int value, String name) {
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
     * Returns a fixed-size list over a new values() array in declaration order, with add first.
     */
    public static List<FreeOperateTypeEnum> getList() {
        return Arrays.asList(FreeOperateTypeEnum.values());
    }


    /**
     * Checks each constant in turn: getName(1) gives add's name, getName(2) gives change's, and
     * any other code, such as 0, gives an empty string.
     */
    public static String getName(int value) {
        for (FreeOperateTypeEnum rs : FreeOperateTypeEnum.values()) {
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
