/*
 * Pairs each constant with an int code and a display name, with a reverse lookup from code to
 * name.
 */
package cc.mirifen.common.enums.cashticket;

/**
 * Whether a coupon can be used together with other coupons.
 */
public enum CashComposeUseEnum {
    unavailable(0, "不可叠加"),
    available(1, "可叠加");

    private final int value;
    private final String name;

    CashComposeUseEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Scans values() in order; an unmatched code such as 2 returns an empty string, not null.
     */
    public static String getName(int value) {
        for (CashComposeUseEnum rs : values()) {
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
