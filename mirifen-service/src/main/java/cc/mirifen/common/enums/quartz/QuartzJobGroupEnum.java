/*
 * Maps Quartz job group names to constants and display labels. Both lookups compare with equals on
 * each constant's value, so matching is exact and case sensitive.
 */
package cc.mirifen.common.enums.quartz;

/**
 * Quartz job groups; the value is the Quartz group name.
 */
public enum QuartzJobGroupEnum {
    DEFAULT("DEFAULT", "默认分组");

    private final String value;
    private final String name;

    QuartzJobGroupEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * An unknown group name, or null, returns the empty string, since equals(null) is false for
     * every constant.
     */
    public static String getName(String value) {
        for (QuartzJobGroupEnum rs : values()) {
            if (rs.getValue().equals(value)) {
                return rs.getName();
            }
        }
        return "";
    }

    /**
     * Unlike getName, an unmatched or null name yields null here, so a caller must check the
     * result before using it.
     */
    public static QuartzJobGroupEnum getQuartzJobGroupEnum(String value) {
        for (QuartzJobGroupEnum rs : values()) {
            if (rs.getValue().equals(value)) {
                return rs;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
