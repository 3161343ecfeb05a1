/*
 * Maps the integer codes for how a customer bought a membership to enum constants with display
 * labels. getName scans the constants to turn a stored code back into its label.
 */
package cc.mirifen.mall.entity.vip;

import java.util.Arrays;
import java.util.List;

/**
 * 用户会员购买方式，1： 普通购买，2：续费， 3：奶卡升级 ,5:升级
 */
public enum CustomerBuyTypeEnum {
    common_user(1 ,"普通用户"),
    renewal_user(2 ,"续费用户"),
    card_user(3 ,"奶卡用户"),
    /**
     * No constant carries code 4, so getName(4) falls through the loop and returns an empty
     * string.
     */
    update_user(5, "升级用户");

    private int value;
    private String name;
    CustomerBuyTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }
    public static List<CustomerBuyTypeEnum> getList() {
        return Arrays.asList(CustomerBuyTypeEnum.values());
    }

    /**
     * Linear scan over values() where the first constant with a matching code wins; an unknown
     * code yields an empty string, never null.
     */
    public static String getName(int value) {
        for (CustomerBuyTypeEnum rs : CustomerBuyTypeEnum.values()) {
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
