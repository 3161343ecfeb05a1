/*
 * Pairs each sales item type's integer code with a Chinese display label, and getName(int) finds a
 * label by scanning the constants in declaration order.
 */
package cc.mirifen.common.enums.trade;

/**
 * Sales item type.
 */
public enum SalesTypeEnum {
    SALES_PROMOTION(1, "促销"),
    SALES_GROUP(2, "套装"),
    SALES_OFF_PRODUCT(3, "下架单品"),
    SALES_PRODUCT(4, "单品"),
    SALES_ACTIVE(5, "活动");

    private final int value;
    private final String name;

    SalesTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static String getName(int value) {
        for (SalesTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        // Unknown codes such as 0 or 6 give an empty string, not null.
        return "";
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
