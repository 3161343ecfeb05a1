/*
 * Pairs each enum constant with a fixed int code, read through getValue; one constant.
 */
package cc.mirifen.active.entity.message;

/**
 * 短信任务类型
 */
public enum SmsTypeEnum {
    /**
     * 实时
     */
    SHI_SHI(1);

    private int value;

    SmsTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
