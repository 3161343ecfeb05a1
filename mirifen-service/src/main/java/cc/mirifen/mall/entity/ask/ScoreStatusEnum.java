/*
 * Maps the integer codes 1 and 2 to display names. getName scans values() in order and returns an
 * empty string when no constant matches.
 */
package cc.mirifen.mall.entity.ask;

/**
 * 子问题相对父问题分值的状态
 */
public enum ScoreStatusEnum {
    /**
     * The display name of Smaller covers equality as well, so an equal score falls under code 1.
     */
    Smaller(1, "小于等于"),
    Lagger(2, "大于");

    private int value;
    private String name;

    ScoreStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 按值取名称，没有对应的值时返回空串
     */
    public static String getName(int value) {
        for (ScoreStatusEnum rs : ScoreStatusEnum.values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        // For example, getName(0) or getName(3) returns an empty string, not null.
        return "";
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
