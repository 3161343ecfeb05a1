/*
 * Maps trigger state strings to display labels.
 */
package cc.mirifen.framework.common.enums.quartz;

/**
 * Quartz 触发器状态（qrtz_triggers.TRIGGER_STATE）
 */
public enum QuartzEnum {
    WAITING("等待"),
    ACQUIRED("已获取"),
    EXECUTING("执行中"),
    COMPLETE("已完成"),
    BLOCKED("阻塞"),
    ERROR("错误"),
    PAUSED("暂停"),
    PAUSED_BLOCKED("暂停阻塞"),
    DELETED("已删除");

    private final String name;

    QuartzEnum(String name) {
        this.name = name;
    }

    /** 状态值的中文名，未知状态原样返回 */
    public static String getName(String state) {
        for (QuartzEnum e : values()) {
            // e.name() is the constant identifier while e.name is the label field, so "PAUSED"
            // gives its label. The match is case-sensitive, so "paused" or null falls through
            // unchanged.
            if (e.name().equals(state)) {
                return e.name;
            }
        }
        return state;
    }
}
