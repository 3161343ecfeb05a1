/*
 * Declares the same value and name lookup as DefineStatusEnum, but with no constants, so values()
 * is empty.
 */
package cc.mirifen.mall.entity.distribution;

/**
 * 分销员类别。代码里没有出现任何类别取值，getName 对任何值都返回空串
 */
public enum DistribuorClassEnum {
    ;

    private int value;
    private String name;

    /**
     * Only constant declarations can call this constructor, and there are none, so value and name
     * are never assigned on any instance.
     */
    DistribuorClassEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 按值取名称，没有对应的值（含 null）时返回空串
     */
    public static String getName(Integer value) {
        // values() returns an empty array here, so the loop body never runs.
        for (DistribuorClassEnum rs : DistribuorClassEnum.values()) {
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
