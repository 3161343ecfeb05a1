/*
 * Links each sales channel's numeric channel id, display name and shop id string. Two static
 * lookups convert between them in each direction by scanning the constants in declaration order.
 * Each returns the first match, or null when none matches.
 */
package cc.mirifen.mall.entity.prepay;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 店铺渠道枚举,沟通店铺ID和渠道ID
 */
public enum ShopChannelEnum {

    tmall(9,"天猫商城" ,"1133282653733261312"),
    jd_cold(657, "京东pop-低温","1209420094671294464"),
    wechat_shop(1, "微信商城","1325743461067264000"),
    mini_shop(86, "小程序","1325743461067264001"),
    dou_dian(87, "抖店","1431102310229086208"),
    si_yu(22, "微信私域","1480435319658778624"),
    jd_common(658, "京东pop-常温","1374905282824245248"),
    /**
     * Has the same shopId as si_yu. getChannelId for that shop id therefore returns 22, from the
     * earlier declared si_yu, and never 21.
     */
    pdd(21, "拼多多官方旗舰店","1480435319658778624"),
    channels(39,"视频号小店","1663775651708669952"),
    youzan(40,"有赞","1683362073111433216"),
    ;

    private String name;
    private int channelId;
    private String shopId;

    /**
     * The parameter order (channelId, name, shopId) differs from the field order, so new constants
     * must list the id first.
     */
    ShopChannelEnum(int channelId, String name,String shopid) {
        this.channelId = channelId;
        this.name = name;
        this.shopId = shopid;
    }

    public static List<ShopChannelEnum> getList() {
        return Arrays.asList(ShopChannelEnum.values());
    }

    /**
     * Uses Objects.equals, so a null shopId matches no constant and yields null instead of
     * throwing. The result is a boxed Integer, and unboxing it without a null check throws
     * NullPointerException.
     */
    public static Integer getChannelId(String shopId) {
        ShopChannelEnum[] ls = ShopChannelEnum.values();
        for (ShopChannelEnum rs : ls) {
            if (Objects.equals(rs.getShopId(), shopId)) {
                return rs.getChannelId();
            }
        }
        return null;
    }

    /**
     * The int from getChannelId is boxed and compared with Objects.equals, so a null argument
     * returns null. For example, 86 returns "1325743461067264001", and 999 returns null.
     */
    public static String getShopId(Integer channelId) {
        ShopChannelEnum[] ls = ShopChannelEnum.values();
        for (ShopChannelEnum rs : ls) {
            if (Objects.equals(rs.getChannelId(), channelId)) {
                return rs.getShopId();
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
