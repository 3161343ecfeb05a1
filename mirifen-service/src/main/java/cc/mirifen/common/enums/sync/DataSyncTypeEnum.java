/*
 * Gives integer codes for kinds of synced data: 1 for main orders and 2 for carts.
 */
package cc.mirifen.common.enums.sync;

/**
 * Kinds of data synced to other services.
 */
public enum DataSyncTypeEnum {
    BI_MAIN_ORDER(1),
    BI_CART(2);

    private final int value;

    DataSyncTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Returns the constant's Java name, such as BI_CART, rather than a label, and null for an
     * unknown code.
     */
    public static String getName(int value) {
        for (DataSyncTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.name();
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
