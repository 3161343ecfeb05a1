/*
 * Pairs each order kind with a fixed integer code, read back through getValue.
 */
package cc.mirifen.mall.service.youshu;

/**
 * 有数订单类型 order_type
 */
public enum OrderType {

    common_order(1),

    add_recharge_order(2);

    private int value;

    OrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
