/*
 * Status enum whose getName takes a nullable Integer, unlike the int-based lookups in the ask
 * package, so a stored wrapper value can be passed straight in.
 */
package cc.mirifen.mall.entity.cashticket;

/**
 * 优惠券发放日志状态：0 未成功（待补发），1 已成功
 */
public enum CashSendStatusEnum {
    fail(0, "未成功"),
    succ(1, "已成功");

    private int value;
    private String name;

    CashSendStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 按值取名称，没有对应的值（含 null）时返回空串
     */
    public static String getName(Integer value) {
        for (CashSendStatusEnum rs : CashSendStatusEnum.values()) {
            // The null check runs first so a null argument is never unboxed; without it,
            // rs.getValue() == value would throw NullPointerException.
            if (value != null && rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
