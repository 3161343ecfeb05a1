/*
 * Maps integer questionnaire status codes to display names. getName scans values() in declaration
 * order and returns an empty string when no constant matches.
 */
package cc.mirifen.mall.entity.ask;

/**
 * 问卷状态：0 无问卷可答，2 未答
 */
public enum NaireStatusEnum {
    none(0, "无问卷"),
    unanswered(2, "未答");

    private int value;
    private String name;

    NaireStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 按值取名称，没有对应的值时返回空串
     */
    public static String getName(int value) {
        for (NaireStatusEnum rs : NaireStatusEnum.values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        // For example, getName(1) finds no constant and returns an empty string, not null.
        return "";
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
