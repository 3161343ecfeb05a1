/*
 * Lists pay sub types, each with a stored integer code from 1 to 13 and a string name. The only
 * lookup here goes from a code to that name.
 */
package cc.mirifen.common.enums.pay;

/**
 * Pay sub type; the name is the pay strategy bean suffix.
 */
public enum PaySubTypeEnum {
    /**
     * Codes 1 to 5 are the WeChat variants and 6 is Alipay; 7 to 13 cover the coupon, bank, gift
     * and the four balance sub kinds, with no gaps in the range.
     */
    WECHAT_SUB_PAY(1, "wechatSubPay"),
    WECHAT_SUB_WAP_PAY(2, "wechatSubWapPay"),
    WECHAT_SUB_MINI_PAY(3, "wechatSubMiniPay"),
    WECHAT_SUB_IOS_PAY(4, "wechatSubIosPay"),
    WECHAT_SUB_ANDROID_PAY(5, "wechatSubAndroidPay"),
    ALIPAYSUB_WAP_PAY(6, "alipaySubWapPay"),
    COUPON_SUB_PAY(7, "couponSubPay"),
    BANK_SUB_CMB_PAY(8, "bankSubCMBPay"),
    GIFT_SUB_PAY(9, "giftSubPay"),
    BALANCE_SUB_CHARGE_PAY(10, "balanceSubChargePay"),
    BALANCE_SUB_GIVE_PAY(11, "balanceSubGivePay"),
    BALANCE_SUB_GIFTCARD_PAY(12, "balanceSubGiftCardPay"),
    BALANCE_SUB_CARDPLAN_PAY(13, "balanceSubCardPlanPay");

    private final int value;
    private final String name;

    PaySubTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Linear scan over values() comparing codes; a code with no constant, such as 0 or 14, returns
     * the empty string rather than null.
     */
    public static String getName(int value) {
        for (PaySubTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
