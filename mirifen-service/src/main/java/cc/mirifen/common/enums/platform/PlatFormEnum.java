/*
 * Holds fixed integer ids for channel platforms. The ids are not contiguous, since 5, 6 and 8 have
 * no constant, and there is no reverse lookup.
 */
package cc.mirifen.common.enums.platform;

/**
 * Platform (channel account) ids.
 */
public enum PlatFormEnum {
    MIRIFEN_WECHAT_MAIN(1),
    MIRIFEN_WEP(2),
    YUANQI_WECHAT_MALL(3),
    MIRIFEN_MINI(4),
    MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP(7),
    MIRIFEN_SHIPINHAO(9),
    MIRIFEN_YOUZAN(10);

    private final int value;

    PlatFormEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
