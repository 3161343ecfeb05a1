/*
 * Enum with a single numbered push mode; the static getName maps a numeric code back to that
 * mode's label. Jackson writes each constant as an object with its value and name.
 */
package cc.mirifen.scrm.entity.material;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 素材推送方式
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PushTypeEnum {
    AUTO_PUSH(1, "自动推送");

    /**
     * getName(1) matches AUTO_PUSH and returns its label. Null returns early to avoid unboxing it,
     * and any other number falls through to an empty string.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (PushTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    PushTypeEnum(int value, String name) {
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
