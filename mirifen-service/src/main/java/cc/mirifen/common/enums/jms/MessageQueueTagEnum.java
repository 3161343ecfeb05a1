/*
 * Enumerates tag strings, each paired with a Chinese label, in three groups: general tags, order
 * tags prefixed oms or ec, and other task tags. Callers can list every constant or turn a tag
 * string back into its label. Both the tag and the label live in public, settable fields on the
 * shared constants, so a change made through a setter is seen by every later lookup.
 */
package cc.mirifen.common.enums.jms;

import java.util.Arrays;
import java.util.List;

/**
 * Each constant carries a tag string (value) and a Chinese label (name). The tag is not always the
 * constant name: picScanCode sends "picScan", orderSubmit sends "submitOrder", activeData sends
 * "active_data".
 */
public enum MessageQueueTagEnum {
    redpackageInvite("redpackageInvite","红包活动邀请新用户"),
    sendActiveCashTicket("sendActiveCashTicket","活动发送优惠劵"),
    takedCash("takedCash","领取时生成优惠券"),
    pushTempQrcode("pushTempQrcode","推送临时二维码"),
    sendCashLog("sendCashLog","发放优惠券日志"),
    picScanCode("picScan","个人二维码扫码"),
    scanCode("scanCode","活动二维码扫码"),
    attentionNumber("attentionNumber","关注"),
    testOrder("testOrder","测试顺序队列"),
    unSubscribe("unSubscribe","取消关注"),
    subscribe("subscribe","关注"),
    redisFail("redisFail","redis失败数据同步"),
    sendCashTicket("sendCashTicket","发送优惠劵"),
    receiveTicket("receiveTicket","获取优惠券"),
    orderSubmit("submitOrder","订单提交"),
    userInfo("userInfo","用户信息"),
    orderPay("orderPay","订单支付"),
    orderDetail("orderDetail","支付详情"),
    activeData("active_data","活动数据"),
    confirmGoods("confirmGoods","确认收货"),
    /**
     * The tag starts with an uppercase letter, and lookup is case-sensitive, so
     * getName("orderPayMessage") returns "" while getName("OrderPayMessage") returns "订单创建通知".
     */
    orderPayMessage("OrderPayMessage","订单创建通知"),
    batchGetUser("batchGetUser","批量获取用户信息"),
    uploadUsers("uploadUsers","用户推送"),

    //OMS订单相关
    omsOrderCreate("omsOrderCreate","创建订单"),
    omsOrderPay("omsOrderPay","订单支付"),
    omsOrderCancel("omsOrderCancel","取消订单"),
    omsOrderDelete("omsOrderDelete","删除订单"),
    omsOrderUpdate("omsOrderUpdate","订单修改"),
    omsOrderAppraisal("omsOrderAppraisal","订单评价"),
    ecOrderDeliverGood("ecOrderDeliverGood", "订单配货中"),
    ecOrderTakeGood("ecOrderTakeGood", "订单待收货"),
    ecOrderEvaluate("ecOrderEvaluate", "订单待评价（订单部分完成）"),
    ecOrderAllEvaluate("ecOrderAllEvaluate", "订单待评价（订单全部完成）"),

    ecOrderRefundApply("ecOrderRefundApply", "订单退款申请"),
    ecOrderRefundProcess("ecOrderRefundProcess", "订单退款处理中"),
    ecOrderRefund("ecOrderRefund", "订单已退款"),
    ecOrderClose("ecOrderClose", "订单关闭"),
    ecOrderEdit("ecOrderEdit", "OMS订单修改"),

   //其他任务
   vipDayNotice("vipDayNotice","会员日推送通知"),
   templeteMessageSend("templeteMessageSend","模板消息推送"),
   pushTaskAction("pushTaskAction","推送任务消息"),
   /**
    * Same uppercase first letter as orderPayMessage: only "OrderPlanNotice" matches.
    */
   orderPlanNotice("OrderPlanNotice","订单计划通知"),
   finishVipTask("finishVipTask","完成会员储值任务"),
   /**
    * The lone semicolon closes the constant list after the trailing comma.
    */
   ;

    /**
     * Fixed-size list over a fresh values() array, in declaration order.
     */
    public static List<MessageQueueTagEnum> getList(){
        return Arrays.asList(values());
    }

    /**
     * Looks up a label by comparing against getValue(), not name(). An unknown or null tag gives
     * an empty string, never null.
     */
    public static String getName(String value){
        // Walks the constants in declaration order and returns the first match; for example,
        // getName("submitOrder") skips earlier constants and returns "订单提交", while
        // getName("orderSubmit") matches nothing and falls through to "".
        MessageQueueTagEnum[] ls=values();
        for(MessageQueueTagEnum rs:ls){
            if(rs.getValue().equals(value)){
                return rs.getName();
            }
        }
        return "";
    }

    MessageQueueTagEnum(String value,String name){
        this.value=value;
        this.name=name;
    }

    /**
     * Assigning this field directly, like calling setValue, changes the tag of the single shared
     * constant.
     */
    public String value;

    public String name;

    public String getValue() {
        return value;
    }

    /**
     * Changing a tag here affects getName for the whole JVM; if two constants end up with the same
     * tag, the one declared first wins.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    @Override
    public String toString() {
        // Prints the tag and label, not the constant name, so orderSubmit shows
        // value='submitOrder'.
        return "MessageQueueTagEnum{" +
                "value='" + value + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
