/*
 * Maps a single rule constant to its int code, read through getValue.
 */
package cc.mirifen.common.enums.cashticket;

/**
 * Range of a coupon rule.
 */
public enum CashRuleStatusEnum {
    quanbu(1);

    private final int value;

    CashRuleStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
