/*
 * Defines five card status codes, 0 to 4, with display names, and offers lookup of a name by code
 * and a list of all constants.
 */
package cc.mirifen.mall.entity.prepay;

import java.util.Arrays;
import java.util.List;

/**
 * 预付卡状态（卡）。值小于 NOEFFECT 的卡为可用卡。
 */
public enum PrepayCardStatusEnum {

    UNTAKED(0, "未领取"),
    TAKED(1, "已领取"),
    ACTIVE(2, "已激活"),
    NOEFFECT(3, "已失效"),
    FINISH(4, "已完成");

    private int value;
    private String name;

    PrepayCardStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static List<PrepayCardStatusEnum> getList() {
        // Arrays.asList wraps a fresh values() array in declaration order; the list is fixed-size,
        // so add or remove throws UnsupportedOperationException.
        return Arrays.asList(PrepayCardStatusEnum.values());
    }

    /**
     * 按值取名称，未知值返回空串。
     */
    public static String getName(Integer value) {
        for (PrepayCardStatusEnum rs : PrepayCardStatusEnum.values()) {
            if (value != null && rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
