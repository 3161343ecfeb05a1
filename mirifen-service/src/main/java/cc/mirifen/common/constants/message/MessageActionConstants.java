/*
 * String action codes for kinds of customer messages. Numeric codes cover order payment, cash
 * sends and a preposition failure. There is one code for each day of a seven-day VIP period, and
 * named codes cover trade success, recharge, receipt confirmation, delivery status and cash coupon
 * notices.
 */
package cc.mirifen.common.constants.message;

public class MessageActionConstants {

    /**
     * These fields are static but not final, so any code can reassign them, and every later reader
     * sees the new value.
     */
    public static String orderpaysuccessCrowd = "1";
    public static String orderpaysuccessmessage = "2";
    public static String orderpaysuccessMessageUsed = "3";

    public static String cashSendSuccess = "4";
    public static String prepositionFail = "5";
    /**
     * Codes follow the form vipday_vN for day N, from 1 to 7.
     */
    public static String vipday_v1 = "vipday_v1";  // 第一天
    public static String vipday_v2 = "vipday_v2";  // 第二天
    public static String vipday_v3 = "vipday_v3";  // 第三天
    public static String vipday_v4 = "vipday_v4";  // 第四天
    public static String vipday_v5 = "vipday_v5";  // 第五天
    public static String vipday_v6 = "vipday_v6";  // 第六天
    public static String vipday_v7 = "vipday_v7";  // 第七天


    public static String paySuceessNotice = "paySuceessNotice"; //交易成功提醒
    public static String rechange = "rechange";//充值
    public static String confirmGoods = "confirmGoods";//确认收货

    public static String deliveryGoods = "deliveryGoods";//配送状态推送
    public static String cashExpireNotice = "cashExpireNotice";//现金券到期提醒
    public static String cashTakedNotice = "cashTakedNotice";//现金券被领取提醒
}
