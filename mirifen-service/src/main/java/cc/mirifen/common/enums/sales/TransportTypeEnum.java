/*
 * Maps a product's stored transport type code, 1 to 3, to its constant and label. getList exposes
 * all constants in declaration order. The two lookups differ in what they accept and both return
 * null on a miss.
 */
package cc.mirifen.common.enums.sales;

import java.util.Arrays;
import java.util.List;

/**
 * Transport type of a product.
 */
public enum TransportTypeEnum {
    COLD_CHAIN(1, "冷链"),
    NORMAL_CHAIN(2, "常温"),
    ONLINE_SEND(3, "线上发货");

    private final int value;
    private final String name;

    TransportTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Arrays.asList wraps the fresh array from values(), so the list is fixed size: add or remove
     * throws, and changes never reach the enum.
     */
    public static List<TransportTypeEnum> getList() {
        return Arrays.asList(values());
    }

    /**
     * Returns null, not the empty string as other code-to-label lookups do, when no constant
     * matches.
     */
    public static String getName(int value) {
        for (TransportTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return null;
    }

    /**
     * Takes a boxed Integer. The null check runs before the comparison unboxes it, so null input
     * returns null instead of throwing.
     */
    public static TransportTypeEnum getTransportTypeEnum(Integer value) {
        for (TransportTypeEnum rs : values()) {
            if (value != null && rs.getValue() == value) {
                return rs;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
