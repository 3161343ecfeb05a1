/*
 * Enum pairing each constant with an Integer value and a display name, plus a static lookup from
 * value to name.
 */
package cc.mirifen.mall.entity.minischeme;

/**
 * 小程序 URL Scheme 的失效类型
 */
public enum SchemeExprieTypeEnum {
    /**
     * temp carries value 1, so getName(1) returns its display name, while getName(2) finds no
     * match.
     */
    temp(1, "临时");

    private Integer value;
    private String name;

    SchemeExprieTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 按值取名称，没有对应的值（含 null）时返回空串
     */
    public static String getName(Integer value) {
        for (SchemeExprieTypeEnum rs : SchemeExprieTypeEnum.values()) {
            if (value != null && rs.getValue().equals(value)) {
                return rs.getName();
            }
        }
        return "";
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Returns the display label passed to the constructor, not the constant name temp that
     * Enum.name() gives.
     */
    public String getName() {
        return name;
    }
}
