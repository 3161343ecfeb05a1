package cc.mirifen.common.enums.cashticket;

/**
 * Whether coupons can be used on an item.
 */
public enum MallCashUseStatusEnum {
    no_use(0),
    use(1);

    private final int value;

    MallCashUseStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
