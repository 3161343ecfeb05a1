/*
 * Names three gift exchange states, each with an int code and a label.
 */
package cc.mirifen.mall.entity.distribution;

/**
 * 礼品兑换状态
 */
public enum GiftRechangeStatusEnum {
    /**
     * Codes equal the ordinals only by declaration order, so read them with getValue, not
     * ordinal().
     */
    Rechange_fail(0, "兑换失败"),
    Rechange_succ(1, "兑换成功"),
    Rechanged(2, "已兑换");

    private int value;
    private String name;

    GiftRechangeStatusEnum(int value, String name) {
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
