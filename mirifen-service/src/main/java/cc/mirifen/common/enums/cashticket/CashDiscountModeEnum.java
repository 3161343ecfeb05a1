/*
 * Maps codes 0 and 1 to discount-mode constants and their display names, with getName looking up a
 * name by code.
 */
package cc.mirifen.common.enums.cashticket;

/**
 * Discount mode of a coupon.
 */
public enum CashDiscountModeEnum {
    manjian(0, "满减"),
    zhekou(1, "折扣");

    private final int value;
    private final String name;

    CashDiscountModeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Linear scan of values(); a code other than 0 or 1 yields an empty string.
     */
    public static String getName(int value) {
        for (CashDiscountModeEnum rs : values()) {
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
