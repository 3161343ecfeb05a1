/*
 * Ties two issuing modes to int codes 1 and 2 and their display names.
 */
package cc.mirifen.common.enums.cashticket;

/**
 * How the coupons of a batch are issued.
 */
public enum CashCreateTypeEnum {
    juan(1, "券"),
    ma(2, "码");

    private final int value;
    private final String name;

    CashCreateTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static String getName(int value) {
        for (CashCreateTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        // Reached when no constant has the code, for example 0 or 3; callers get "" rather than
        // null.
        return "";
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
