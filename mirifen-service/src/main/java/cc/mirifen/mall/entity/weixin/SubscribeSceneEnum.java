/*
 * Maps each named constant to a fixed int and offers a static lookup from a constant's name to
 * that int.
 */
package cc.mirifen.mall.entity.weixin;

/**
 * 用户关注公众号的渠道（微信用户信息的 subscribe_scene），值存为客户来源。
 */
public enum SubscribeSceneEnum {

    ADD_SCENE_SEARCH(1),
    ADD_SCENE_ACCOUNT_MIGRATION(2),
    ADD_SCENE_PROFILE_CARD(3),
    ADD_SCENE_QR_CODE(4),
    ADD_SCENE_PROFILE_LINK(5),
    ADD_SCENE_PROFILE_ITEM(6),
    ADD_SCENE_PAID(7),
    ADD_SCENE_WECHAT_ADVERTISEMENT(8),
    ADD_SCENE_REPRINT(9),
    ADD_SCENE_LIVESTREAM(10),
    ADD_SCENE_CHANNELS(11),
    ADD_SCENE_OTHERS(12),
    UNKNOWN(99);

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private int value;

    SubscribeSceneEnum(int value) {
        this.value = value;
    }

    /**
     * subscribe_scene 取值对应的来源值，不认识的取 UNKNOWN。
     */
    public static int getValue(String scene) {
        // Linear scan using case-sensitive name matching: getValue("ADD_SCENE_QR_CODE") returns 4,
        // while "add_scene_qr_code" or null matches nothing and yields 99.
        for (SubscribeSceneEnum rs : SubscribeSceneEnum.values()) {
            if (rs.name().equals(scene)) {
                return rs.value;
            }
        }
        return UNKNOWN.value;
    }

    public int getValue() {
        return value;
    }
}
