/*
 * Maps an order's channel code, 1 to 3, to its constant and display label.
 */
package cc.mirifen.common.enums.trade;

/**
 * Order channel.
 */
public enum ChannelEnum {
    WECHAT(1, "微信"),
    MINI(2, "小程序"),
    WAP(3, "WAP");

    private final int value;
    private final String name;

    ChannelEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Scans values() for a matching code; an unknown code such as 0 or 4 returns the empty string.
     */
    public static String getName(int value) {
        for (ChannelEnum rs : values()) {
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
