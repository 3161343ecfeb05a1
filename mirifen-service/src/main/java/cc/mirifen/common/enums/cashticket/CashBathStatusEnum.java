/*
 * Maps one batch status constant to its int code, read through getValue.
 */
package cc.mirifen.common.enums.cashticket;

/**
 * Status of a coupon batch.
 */
public enum CashBathStatusEnum {
    jinyong(5);

    private final int value;

    CashBathStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
