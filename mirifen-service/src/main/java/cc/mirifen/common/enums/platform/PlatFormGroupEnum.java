/*
 * Holds the integer id of a platform group; its single constant has id 1000.
 */
package cc.mirifen.common.enums.platform;

/**
 * Platform group ids.
 */
public enum PlatFormGroupEnum {
    MIRIFEN(1000);

    private final int value;

    PlatFormGroupEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
