/*
 * Publishes order lifecycle events to the message queue through
 * MessageQueueService.sendBaseMessage, with one method per event: submit, payment success, goods
 * confirmation, cancellation, delivery, refund application, refund and order update. Every method
 * builds a fresh map body and passes the main order number as the first argument of
 * MessageParam.messageParam, together with that body. The submit and payment methods print any
 * exception and swallow it, while the other six let queue failures reach the caller. Payment
 * success alone checks Redis before sending anything, and reads memcached to decide whether to
 * send an extra activity message.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.common.vo.jms.MessageResult;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMessageQueueInterface;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderMessageQueueService extends BaseService implements MallOrderMessageQueueInterface{
    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    /**
     * Read only for the "<customerId>:<bindCode>:version" record in sendPaySuccessOrderQueue.
     */
    @Autowired
    private MemcachedService memcachedService;
    /**
     * Turns the coupon used at submission into its ticket number.
     */
    @Autowired
    private CashticketInterface cashticketInterface;
    /**
     * Holds the per-date set of order numbers that decides whether sendPaySuccessOrderQueue sends
     * anything.
     */
    @Autowired
    private RedisService redisService;


    /**
     * 订单提交发送消息，附带使用的优惠券号
     * @param mallMainOrderVo
     */
    @Override
    public void sendCommitOrderQueue(MallMainOrderVo mallMainOrderVo) {
        try{
            Map<String, Object> cot = new HashMap<>();
            cot.put("userId",mallMainOrderVo.getCustomerId());
            cot.put("orderMainNo",mallMainOrderVo.getMainOrderNo());
            // Defaults to an empty string, so the message always carries a ticketNo key, even with
            // no coupon or a failed lookup.
            String ticketNo="";
            if(mallMainOrderVo.getCashticketVos()!=null) {
                List<CashticketVo> cashticketVos = mallMainOrderVo.getCashticketVos();
                // Only the first coupon in the list counts, and only when its enable flag is
                // exactly 1. For example, a list whose first entry has enable 0 yields "" even if
                // a later entry is enabled.
                if(cashticketVos!=null && cashticketVos.size()>0 && cashticketVos.get(0).getEnable()==1){
                    // The coupon is looked up by its ticketCustomerId, and a null result leaves
                    // ticketNo empty.
                    CashticketEntity cashticket = cashticketInterface.getCashticket(cashticketVos.get(0).getTicketCustomerId());
                    if(cashticket!=null)
                        ticketNo=cashticket.getTicketNo();
                }
            }
            cot.put("ticketNo",ticketNo);
            messageQueueService.sendBaseMessage(MessageQueueTagEnum.orderSubmit,
                    MessageParam.messageParam(mallMainOrderVo.getMainOrderNo(),cot));
        }catch(Exception e){
            // Any failure, including one from the queue send, is printed and swallowed, so the
            // caller goes on without the message.
            e.printStackTrace();
        }
    }

    /**
     * 订单支付成功发送消息，同一天内每个订单只推送一次
     * @param orderMainEntity
     * @param activeType
     */
    @Override
    public void sendPaySuccessOrderQueue(MallOrderMainEntity orderMainEntity,Integer activeType){
        logger.info("开始推送消息1,订单号:"+orderMainEntity.getOrderMainNo());
        try{
            // The set key joins the string form of DateUtils.date() with ":Order", so each date
            // gets its own set. All three messages below are sent only when sadd returns true for
            // this order number.
            boolean setResult = redisService.sadd(DateUtils.date().toString()+":Order",orderMainEntity.getOrderMainNo());
            if(setResult) {
                logger.info("开始推送消息2,订单号:"+orderMainEntity.getOrderMainNo());
                Map<String,Object> messageBody = new HashMap<>();
                messageBody.put("userId",orderMainEntity.getCustomerId());
                messageBody.put("orderMainNo",orderMainEntity.getOrderMainNo());
                messageBody.put("channelId",orderMainEntity.getChannelId());
                messageBody.put("activeType",activeType);//传入活动类型
                // The send result is only logged, and a false status does not stop the later
                // messages.
                MessageResult messsagResult = messageQueueService.sendBaseMessage(MessageQueueTagEnum.orderPay,MessageParam.messageParam(orderMainEntity.getOrderMainNo(),messageBody));
                logger.info("设置订单支付成功消息为已推送...推送状态:"+messsagResult.isStatus()+"，订单号:"+orderMainEntity.getOrderMainNo());
                // The activity message goes out only when bindCode is non-empty, orderClass is 1
                // and memcached holds a record under "<customerId>:<bindCode>:version". For
                // example, customer C1 with bindCode B2 reads "C1:B2:version".
                if(!orderMainEntity.getBindCode().isEmpty() && orderMainEntity.getOrderClass() == 1) {
                    String versionKey = orderMainEntity.getCustomerId()+":"+orderMainEntity.getBindCode()+":version";
                    LinkedHashMap<String, Object> record = (LinkedHashMap<String, Object>) memcachedService.get(versionKey);
                    if(record!= null) {
                        Map<String, Object> messageBody2 = new HashMap<>();
                        messageBody2.put("userId", orderMainEntity.getCustomerId());
                        messageBody2.put("dataFrom", "新关注弹出购买完成");
                        messageBody2.put("bindCode", orderMainEntity.getBindCode());
                        messageBody2.put("activeNo", orderMainEntity.getActiveNo());
                        // A non-empty record sends the string form of its VERSION entry, and an
                        // empty record sends "".
                        messageBody2.put("versionName", record == null ? "" : record.size() > 0 ? record.get("VERSION").toString() : "");
                        messageBody2.put("createTime", DateUtils.now());
                        messageQueueService.sendBaseMessage(MessageQueueTagEnum.activeData, MessageParam.messageParam(orderMainEntity.getOrderMainNo(), messageBody2));
                    }
                }

                // The order detail message comes after both earlier sends, so an exception in
                // either one means it is never sent.
                Map<String,Object> detailmessageBody = new HashMap<>();
                detailmessageBody.put("userId",orderMainEntity.getCustomerId());
                detailmessageBody.put("orderMainNo",orderMainEntity.getOrderMainNo());
                messageQueueService.sendBaseMessage(MessageQueueTagEnum.orderDetail,MessageParam.messageParam(orderMainEntity.getOrderMainNo(),detailmessageBody));

            }
        }catch(Exception e){
            // The exception is printed and logged with the order number, not rethrown.
            e.printStackTrace();
            logger.error("订单"+orderMainEntity.getOrderMainNo()+"消息推送消息队列异常："+e.getMessage());
        }
    }

    @Override
    public void sendConfirmGoodsQueue(String customerId, String orderMainNo, String orderNo) {
        // Unlike the two methods above, this method and the ones after it have no try block, so a
        // queue failure reaches the caller.
        Map<String, Object> cot = new HashMap<>();
        cot.put("userId",customerId);
        cot.put("orderMainNo",orderMainNo);
        cot.put("orderNo",orderNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.confirmGoods,
                MessageParam.messageParam(orderMainNo,cot));
    }

    @Override
    public void sendCancelOrderQueue(String orderMainNo) {
        Map<String,Object> cot=new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.omsOrderCancel,
                MessageParam.messageParam( orderMainNo,cot));
    }

    @Override
    public void sendDeliverGoodsQueue(String orderMainNo, String orderNo) {
        Map<String, Object> cot = new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        cot.put("orderNo", orderNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.ecOrderTakeGood,
                MessageParam.messageParam( orderMainNo,cot));
    }

    @Override
    public void sendRefundApplyQueue(String orderMainNo) {
        Map<String, Object> cot = new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.ecOrderRefundApply,
                MessageParam.messageParam( orderMainNo,cot));
    }

    @Override
    public void sendRefundQueue(String orderMainNo) {
        Map<String, Object> cot = new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.ecOrderRefund,
                MessageParam.messageParam( orderMainNo,cot));
    }

    @Override
    public void sendOrderUpdateQueue(String orderMainNo, String orderNo, Integer type, String editHistoryId) {
        Map<String, Object> cot = new HashMap<>();
        cot.put("orderMainNo", orderMainNo);
        cot.put("orderNo", orderNo);
        // The caller's type argument is sent under the key "modifyType".
        cot.put("modifyType", type);
        cot.put("editHistoryId", editHistoryId);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.omsOrderUpdate,
                MessageParam.messageParam( orderMainNo,cot));
    }

}
