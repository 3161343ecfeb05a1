/*
 * Maps a pay type's stored integer code, 1 to 8, to two strings. getName returns the machine name
 * and getPayTypeName the display label. Both lookups scan values() and return the empty string for
 * an unknown code.
 */
package cc.mirifen.common.enums.pay;

/**
 * Pay type. The name is the prefix of the pay strategy bean names (e.g. "wechatPay.wechatSubPay"),
 * payTypeName the label shown for refunds.
 */
public enum PayTypeEnum {
    /**
     * Codes run from 1 to 8 without gaps, so any value outside that range falls through both
     * static lookups.
     */
    ALIPAY_PAY(1, "alipay", "支付宝"),
    WECHAT_PAY(2, "wechatPay", "微信"),
    COUPON_PAY(3, "couponPay", "优惠券"),
    GIFT_PAY(4, "giftPay", "礼品卡"),
    MILKBANK_PAY(5, "milkbankPay", "酸奶库"),
    OFFLINE_PAY(6, "offlinePay", "线下支付"),
    BANK_PAY(7, "bankPay", "招商"),
    BALANCE_PAY(8, "balancePay", "余额");

    private final int value;
    private final String name;
    private final String payTypeName;

    PayTypeEnum(int value, String name, String payTypeName) {
        this.value = value;
        this.name = name;
        this.payTypeName = payTypeName;
    }

    public static String getName(int value) {
        for (PayTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    /**
     * Reads the private field directly because the enum has no instance getter for payTypeName;
     * for example, code 2 yields the label stored on WECHAT_PAY.
     */
    public static String getPayTypeName(int value) {
        for (PayTypeEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.payTypeName;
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
