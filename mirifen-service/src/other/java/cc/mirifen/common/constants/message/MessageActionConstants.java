/*
 * Message action codes as public static strings. The payment, cash and fee messages use numeric
 * strings "1" to "5", and the daily messages use descriptive keys.
 */
package cc.mirifen.common.constants.message;

public class MessageActionConstants {

    public static String orderpaysuccessCrowd="1";//给客户发送订单支付成功消息
    public static String orderpaysuccessmessage="2";  //给客户发送分享有礼消息
    public static String orderpaysuccessMessageUsed="3"; //分享有礼消息人群的标签记录

    public static String cashSendSuccess="4";  //打款成功

    public static String prepositionFail="5"; //代扣服务费失败消息

    //每日消息
    public static String vipday_v1 = "vipday_v1";
    /**
     * vipday_v2 to vipday_v7 continue vipday_v1's pattern, each holding its own name as its value.
     */
    public static String vipday_v2 = "vipday_v2";
    public static String vipday_v3 = "vipday_v3";
    public static String vipday_v4 = "vipday_v4";
    public static String vipday_v5 = "vipday_v5";
    public static String vipday_v6 = "vipday_v6";
    public static String vipday_v7 = "vipday_v7";

    //每日短信邮件
    public static String dailySms = "dailySms";
    //每日客服信息自动推送
    public static String dailyCustomerService = "auto_send_customer_message";

}
