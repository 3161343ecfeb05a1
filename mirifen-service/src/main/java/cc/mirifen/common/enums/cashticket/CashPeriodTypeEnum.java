package cc.mirifen.common.enums.cashticket;

/**
 * How the validity of a coupon is given.
 */
public enum CashPeriodTypeEnum {
    riqi(1),
    tianshu(2);

    private final int value;

    CashPeriodTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
