/*
 * Maps the stored integer code of a coupon use rule type, 1 to 6, to its constant and display
 * label.
 */
package cc.mirifen.common.enums.cashticket;

/**
 * Type of a coupon use rule.
 */
public enum CashRuleTypeEnum {
    cuxiao(1, "促销"),
    taozhuang(2, "套装"),
    pingtai(3, "平台"),
    danpin(4, "单品"),
    transport(5, "配送方式"),
    product_class(6, "商品品类");

    private final int value;
    private final String name;

    CashRuleTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Scans the constants in declaration order and returns the first label whose code matches; an
     * unmatched code such as 0 or 7 gives the empty string, not null.
     */
    public static String getName(int value) {
        for (CashRuleTypeEnum rs : values()) {
            if (rs.getValue() == value) {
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
