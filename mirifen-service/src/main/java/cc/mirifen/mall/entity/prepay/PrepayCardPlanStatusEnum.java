/*
 * Maps plan status codes 1, 2, 3, 4 and 6 to display names; no constant has code 5.
 */
package cc.mirifen.mall.entity.prepay;

/**
 * 预付卡配送计划状态。
 */
public enum PrepayCardPlanStatusEnum {

    NOEFFECT(1, "已失效"),
    ACTIVE(2, "待配送"),
    SUSPEND(3, "已暂停"),
    DELIVERY(4, "配送中"),
    FINISH(6, "已完成");

    private int value;
    private String name;

    PrepayCardPlanStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 按值取名称，未知值返回空串。
     */
    public static String getName(Integer value) {
        for (PrepayCardPlanStatusEnum rs : PrepayCardPlanStatusEnum.values()) {
            // Null is rejected before the int comparison so unboxing cannot throw; getName(4)
            // returns DELIVERY's name, while getName(5) returns the empty string.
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
