/*
 * Records order SMS notifications and sends them for orders that reached the shipped or received
 * stage. sendSms picks the order list for a status code, then hands it to a background task on
 * ThreadPool.services that sends one message per order through SmsInvoke. Before sending, each
 * order is checked against a phone whitelist, a Redis marker keyed by order number and status, and
 * a stored record with a successful send status, so repeated runs skip orders already messaged for
 * that stage. Each attempted send is stored through saveOrderSmsRecord.
 */
package cc.mirifen.mall.service.sms;

import cc.mirifen.apiinvoke.message.SmsInvoke;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.utils.thread.ThreadPool;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sms.OrderSmsRecordMapper;
import cc.mirifen.mall.dao.sms.SmsWhiteMapper;
import cc.mirifen.mall.entity.sms.OrderSmsRecordEntity;
import cc.mirifen.mall.iservice.sms.OrderSmsRecordInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderSmsRecordService extends BaseService implements OrderSmsRecordInterface {

    @Autowired
    private OrderSmsRecordMapper orderSmsRecordMapper;
    @Autowired
    private RedisService redisService;

    @Autowired
    private SmsInvoke smsInvoke;


    @Autowired
    private SmsWhiteMapper smsWhiteMapper;

    @Override
    public BaseJsonVo saveOrderSmsRecord(OrderSmsRecordEntity orderSmsRecordEntity) {
        // Success means the insert touched at least one row; the message text is empty either way.
        return orderSmsRecordMapper.insertSelective(orderSmsRecordEntity) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("");
    }

    @Override
    public OrderSmsRecordEntity getOrderSmsRecord(String order, String status, Integer sendStatus) {
        // Only the three given fields are set on the probe entity that is passed to getSingle.
        OrderSmsRecordEntity orderSmsRecordEntity = new OrderSmsRecordEntity();
        orderSmsRecordEntity.setOrderNo(order);
        orderSmsRecordEntity.setStatus(status);
        orderSmsRecordEntity.setSendStatus(sendStatus);
        logger.info("查询参数:{}", orderSmsRecordEntity.toString());
        return orderSmsRecordMapper.getSingle(orderSmsRecordEntity);
    }

    @Override
    public List<Map<String, Object>> getOrderList4UnSendSms() {
        // Returns the same list that sendSms uses for status 7.
        return orderSmsRecordMapper.getOrderList4delivery();
    }

    @Override
    public BaseJsonVo sendSms(int status, Date start) {

        try {
            List<Map<String, Object>> list = new ArrayList<>();
            String strStatus = "";
            // Only codes 3, 7 and 16 start a task; any other code returns success without work.
            // Code 3 keeps the empty list, so its task runs over nothing.
            if (status == 3 || status == 7 || status == 16) {
                if (status == 7) {
                    list = orderSmsRecordMapper.getOrderList4delivery();
                    strStatus = "已发货";

                } else if (status == 16) {
                    list = orderSmsRecordMapper.getOrderList4finish();
                    strStatus = "确认收货";
                }
                // New locals are needed because the anonymous Runnable can only capture
                // effectively final variables, and list and strStatus are reassigned above.
                List<Map<String, Object>> list2 = list;
                String strStatus2 = strStatus;
                if (list2 != null) {
                    logger.info("将要发送的订单数:{}", list2.size());
                    // Sending runs asynchronously, so this method returns success once the task is
                    // queued; errors during sending are only logged inside the task and never
                    // reach the caller.
                    ThreadPool.services.execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    sendSmsMessage(list2, strStatus2, status);
                                }
                            });
                }
            }
        } catch (Exception e) {
            // Errors are printed, and the caller gets an error.
            e.printStackTrace();
            return BaseJsonVo.error("");
        }
        return BaseJsonVo.success("");


    }


    private void sendSmsMessage(List<Map<String, Object>> list, String strStatus, int status) {
        // Each return inside this lambda skips only the current order.
        list.forEach(o -> {
            logger.info("将发送订单私域短信消息:{} ", o.toString());
            if (o.get("PHONE") != null) {
                if (smsWhiteMapper.getWhitePhone(o.get("PHONE").toString()) != null) {
                    logger.info("手机号:{} 白名单,不发送 ", o.get("PHONE").toString());
                    return;
                }
                if (o.get("ORDER_NO") == null)
                    return;
                // The Redis key is the order number, a colon and the status code: order A100 at
                // status 7 gives A100:7.
                Object val = redisService.get(o.get("ORDER_NO").toString() + ":" + String.valueOf(status));
                if (val == null) {
                    // The stored record is looked up with sendStatus 1, so an earlier failed
                    // attempt, stored with 0, does not block a retry.
                    OrderSmsRecordEntity oSR = getOrderSmsRecord(o.get("ORDER_NO").toString(), strStatus, 1);
                    if (oSR == null) {
                        BaseJsonVo ss = null;
                        try {
                            ss = smsInvoke.send(o.get("PHONE").toString(), getTemplateIdByStatus(strStatus));
                            logger.info("订单:{},手机号:{},订单状态:{},短信发送状态:{}", o.get("ORDER_NO").toString(), o.get("PHONE").toString(), strStatus, ss.isSuccess());
                            // The Redis marker is written only after a successful send; 60*60*24*3
                            // gives 259200 as its expiry.
                            if (ss.isSuccess())
                                redisService.save(o.get("ORDER_NO").toString() + ":" + String.valueOf(status),
                                        1, 60 * 60 * 24 * 3L);
                            OrderSmsRecordEntity orderSmsRecordEntity = new OrderSmsRecordEntity();
                            orderSmsRecordEntity.setStatus(strStatus);
                            orderSmsRecordEntity.setOrderNo(o.get("ORDER_NO").toString());
                            orderSmsRecordEntity.setCreateTime(DateUtils.now());
                            orderSmsRecordEntity.setPhone(o.get("PHONE").toString());
                            // PICKUP_DATE is cast to Date, so the query must return a date value
                            // there; a missing one falls back to the current time.
                            orderSmsRecordEntity.setPickupDate(o.get("PICKUP_DATE") == null ? DateUtils.now() : (Date) o.get("PICKUP_DATE"));
                            orderSmsRecordEntity.setOrderMainNo(o.get("ORDER_MAIN_NO") == null ? "" : o.get("ORDER_MAIN_NO").toString());
                            orderSmsRecordEntity.setSendStatus(ss.isSuccess() ? 1 : 0);
                            ss = saveOrderSmsRecord(orderSmsRecordEntity);
                            logger.info("订单:{},手机号:{},订单状态:{},保存:{}", o.get("ORDER_NO").toString(), o.get("PHONE").toString(), strStatus, ss.isSuccess());
                        } catch (Exception e) {
                            // Catching per order keeps one failed send or save from stopping the
                            // rest of the list.
                            e.printStackTrace();
                        }
                    }

                } else {
                    logger.info("订单:{}，状态:{} 已发送短信", o.get("ORDER_NO").toString(), strStatus);
                }
            } else {
                logger.info("订单:{} 手机号为空 ", o.get("ORDER_NO") == null ? "" : o.get("ORDER_NO").toString());
            }
        });

    }


    private String getTemplateIdByStatus(String status) {

        // Maps the status text set in sendSms to a template id; any other text gives 0.
        if (status.equals("已发货"))
            return "1";
        else if (status.equals("确认收货"))
            return "2";
        else
            return "0";

    }

}
