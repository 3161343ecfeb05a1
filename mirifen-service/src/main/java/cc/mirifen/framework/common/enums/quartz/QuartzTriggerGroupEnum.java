/*
 * Holds the single trigger group name, DEFAULT, which getValue returns.
 */
package cc.mirifen.framework.common.enums.quartz;

/**
 * Quartz 触发器分组
 */
public enum QuartzTriggerGroupEnum {
    DEFAULT_GROUP("DEFAULT");

    private final String value;

    QuartzTriggerGroupEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
