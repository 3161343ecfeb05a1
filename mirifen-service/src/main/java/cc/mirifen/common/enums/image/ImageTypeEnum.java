package cc.mirifen.common.enums.image;

/**
 * File type of an image type.
 */
public enum ImageTypeEnum {
    pic(1);

    private final int value;

    ImageTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
