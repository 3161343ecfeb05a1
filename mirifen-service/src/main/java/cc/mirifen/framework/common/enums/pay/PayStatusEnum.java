/*
 * Pairs each pay status with an int code and a label. Declaration order does not follow the codes:
 * PAY_SUCCESS with 6 is first and ORDER_CREATE_SUCCESS with 1 is fifth. As a result, ordinal() and
 * compareTo differ from getValue.
 */
package cc.mirifen.framework.common.enums.pay;

/**
 * 支付状态
 */
public enum PayStatusEnum {
    PAY_SUCCESS(6, "支付成功"),
    TO_PAY_SUCCESS(2, "发起支付成功"),
    TO_PAY_FAIL(3, "发起支付失败"),
    ORDER_CHECK_SUCCESS(4, "订单校验成功"),
    ORDER_CHECK_FAIL(5, "订单校验失败"),
    ORDER_CREATE_SUCCESS(1, "支付单创建成功"),
    ORDER_CREATE_FAIL(7, "支付单创建失败");

    private final int value;
    private final String name;

    PayStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
