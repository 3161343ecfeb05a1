/*
 * Types of membership level: 1 for order-based, 2 for paid and 3 for super membership, with a
 * lookup from stored code to Chinese label.
 */
package cc.mirifen.mall.entity.vip;

import java.util.Arrays;
import java.util.List;

/**
 * 会员等级类型（1：订单，2：付费，3：超级会员）
 */
public enum VipLevelTypeEnum {
    order(1, "订单"),
    pay(2, "付费"),
    superVip(3, "超级会员");

    private int value;
    private String name;

    VipLevelTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static List<VipLevelTypeEnum> getList() {
        return Arrays.asList(VipLevelTypeEnum.values());
    }

    /**
     * Checks the three constants in declaration order; a code outside 1 to 3 returns an empty
     * string, never null.
     */
    public static String getName(int value) {
        for (VipLevelTypeEnum rs : VipLevelTypeEnum.values()) {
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
