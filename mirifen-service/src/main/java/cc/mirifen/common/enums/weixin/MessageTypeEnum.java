package cc.mirifen.common.enums.weixin;

/**
 * Kind of message sent to a customer.
 */
public enum MessageTypeEnum {
    TEMPLATE_MESSAGE(2),
    CUSTOMZICE_MESSAGE(1),
    SMS_MESSAGE(3),
    MP_SUBSCRIBE_MESSAGE(4);

    private final int value;

    MessageTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
