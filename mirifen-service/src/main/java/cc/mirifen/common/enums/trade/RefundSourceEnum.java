package cc.mirifen.common.enums.trade;

/**
 * Where a refund application comes from; the value is stored as the refund's create source
 * (3 is the back office, as MallRefundService sets by default).
 */
public enum RefundSourceEnum {
    edb(2),
    cms(3);

    private final int value;

    RefundSourceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
