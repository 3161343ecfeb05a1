package cc.mirifen.common.enums.weixin;

/**
 * Whether a user follows the official account.
 */
public enum SubscribeEnum {
    UNSUBSCRIBE(0),
    SUBSCRIBE(1);

    private final int value;

    SubscribeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
