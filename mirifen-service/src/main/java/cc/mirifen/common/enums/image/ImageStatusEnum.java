package cc.mirifen.common.enums.image;

/**
 * Status of an image type.
 */
public enum ImageStatusEnum {
    all(1);

    private final int value;

    ImageStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
