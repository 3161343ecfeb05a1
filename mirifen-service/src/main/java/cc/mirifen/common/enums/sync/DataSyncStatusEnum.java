package cc.mirifen.common.enums.sync;

/**
 * Consumers of synced data; each is one bit, so a row waiting for all consumers holds the sum.
 */
public enum DataSyncStatusEnum {
    BI(1);

    private final int value;

    DataSyncStatusEnum(int value) {
        this.value = value;
    }

    public static String getName(int value) {
        for (DataSyncStatusEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.name();
            }
        }
        return null;
    }

    public static int getValuseSum() {
        int sum = 0;
        for (DataSyncStatusEnum rs : values()) {
            sum += rs.getValue();
        }
        return sum;
    }

    public int getValue() {
        return value;
    }
}
