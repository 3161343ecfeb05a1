/*
 * Lists five card types, each with a numeric value from 1 to 5 and a display name, and looks up a
 * name from a value.
 */
package cc.mirifen.mall.entity.prepay;

import java.util.Arrays;
import java.util.List;

/**
 * 预付卡类型枚举
 */
public enum PrepayCardTypeEnum {

    milk_card(1, "次卡"),
    /**
     * Uses the same name as milk_card, so the name alone cannot tell these two apart.
     */
    coffee_card(2, "次卡"),
	yogurt_card(3,"点卡"),
    new_card_Cold(4,"低温奶卡"),
    new_card_Nomal(5,"常温奶卡");

    private int value;
    private String name;

    PrepayCardTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static List<PrepayCardTypeEnum> getList() {
        return Arrays.asList(PrepayCardTypeEnum.values());
    }

    /**
     * Scans the constants in declaration order and returns the first matching name. A value with
     * no match, such as 0 or 6, returns "" rather than null.
     */
    public static String getName(int value) {
        PrepayCardTypeEnum[] ls = PrepayCardTypeEnum.values();
        for (PrepayCardTypeEnum rs : ls) {
            if (rs.getValue()==value) {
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
