/*
 * Enumerates four interaction kinds, each pairing a fixed Integer code with a Chinese display
 * label.
 */
package cc.mirifen.mall.entity.customer;

/**
 * 用户互动类型
 */
public enum InteractionTypeEnum {
    SUBSCRIBE(1, "关注"),
    SCAN(2, "扫码"),
    CLICK_MENU(3, "点击菜单"),
    PAY(4, "支付");

    private Integer value;
    private String name;

    InteractionTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Codes start at 1, so they differ from ordinal(): PAY returns value 4 but has ordinal 3, and
     * getName returns the label, not the constant name that Enum.name() gives.
     */
    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
