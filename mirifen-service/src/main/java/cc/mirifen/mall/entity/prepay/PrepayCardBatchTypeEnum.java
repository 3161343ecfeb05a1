/*
 * Gives the two batch-type codes, 1 and 2, their display names and looks a name up by code.
 */
package cc.mirifen.mall.entity.prepay;

/**
 * 预付卡批次类型：1 次卡，2 点卡。
 */
public enum PrepayCardBatchTypeEnum {

    COUNT_CARD(1, "次卡"),
    POINT_CARD(2, "点卡");

    private int value;
    private String name;

    PrepayCardBatchTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 按值取名称，未知值返回空串。
     */
    public static String getName(Integer value) {
        for (PrepayCardBatchTypeEnum rs : PrepayCardBatchTypeEnum.values()) {
            // Checking null before the comparison avoids unboxing null; for example getName(3)
            // matches neither constant and falls through to the empty string.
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
