/*
 * Maps integer point-source codes to display names; only order, code 1, is defined, so getName(1)
 * returns its name and any other code falls through.
 */
package cc.mirifen.mall.entity.point;

/**
 * 积分来源类型
 */
public enum SourceTypeEnum {
    order(1, "订单");

    private int value;
    private String name;

    SourceTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 按值取名称，没有对应的值（含 null）时返回空串
     */
    public static String getName(Integer value) {
        for (SourceTypeEnum rs : SourceTypeEnum.values()) {
            // The null check must come first, because comparing with == unboxes value and would
            // throw on null.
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
