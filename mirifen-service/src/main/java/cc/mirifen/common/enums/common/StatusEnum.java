/*
 * Pairs a record's stored status code, 0 for disabled and 1 for enabled, with a display label;
 * there is no lookup from a code back to its constant.
 */
package cc.mirifen.common.enums.common;

/**
 * Enabled or disabled status of a record.
 */
public enum StatusEnum {
    STATUS_FAIL(0, "停用"),
    STATUS_OK(1, "正常");

    private final int value;
    private final String name;

    StatusEnum(int value, String name) {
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
