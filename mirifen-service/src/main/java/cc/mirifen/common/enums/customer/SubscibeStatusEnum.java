package cc.mirifen.common.enums.customer;

/**
 * Result of a mini program subscribe-message request; constant names are the WeChat status strings.
 */
public enum SubscibeStatusEnum {
    reject(0),
    accept(1),
    ban(2),
    filter(3);

    private final int value;

    SubscibeStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
