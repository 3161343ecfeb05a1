/*
 * Handles order-paid queue messages: it reads the body as a map, loads the main order, then runs
 * post-payment steps. Activity logic is guarded by a redis set whose key includes today's date.
 * Mall and gift-card orders also update the customer record. Then a BI sync and a payment-success
 * text are sent. Any exception is logged and makes receive return false, while a run that reaches
 * the end returns true.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.service.sales.ActiveSaleContext;
import cc.mirifen.active.service.sales.ActiveSaleHandle;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMessageInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("orderPay")
public class OrderPayListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired private CustomerInterface customerInterface;
    @Autowired
    private ActiveCommonInterface activeCommonService;
    @Autowired private ActiveSaleContext activeContext;
    @Autowired private MallDataSyncInterface syncInterface;
    @Autowired private RedisService redisService;
    @Autowired private MallOrderMessageInterface orderMessageInterface;
    @Override
    public boolean receive(Message message, ConsumeContext context) {

        try {
            // The map must hold orderMainNo, userId and activeType; a missing key throws
            // NullPointerException on toString, which the catch turns into a false return.
            Map<String, Object> param = (Map) ObjectConvert.toObject(message.getBody());
            // 必要参数 orderMainNo userId activeType
            String orderMainNo = param.get("orderMainNo").toString();
            log.info("接收订单消息...."+orderMainNo);
            // 同步订单信息
            MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);


            // 同一订单当天只处理一次活动逻辑
            boolean setResult = redisService.sadd(DateUtils.date().toString() + ":ActiveOrder", orderMainEntity.getOrderMainNo());
            // The set key changes with the date, so the guard starts empty each day; only a true
            // sadd result lets the activity logic run for this order.
            if (setResult) {


            	Integer activeType = Integer.valueOf(param.get("activeType").toString());
            	// A type of 0 or less skips the handler lookup; otherwise the type is used as a
            	// string key, so 2 looks up "2", and a null handler is skipped.
            	if (activeType >= 1) {
            		ActiveSaleHandle activeHandle = activeContext.getActiveHanle(String.valueOf(activeType));
            		if (activeHandle != null)
            			activeHandle.afterPay(orderMainEntity);
            	}
            	// This push runs inside the guard even when no handler was found.
            	activeCommonService.pushActiveMessage(orderMainEntity);
            }

            if (orderMainEntity.getOrderClass() == OrderClassEnum.MALL_ORDER.getValue() || orderMainEntity.getOrderClass() == OrderClassEnum.GIFTCARD_ORDER.getValue()) {
            	CustomerEntity customerEntity = new CustomerEntity();
                customerEntity.setIsNew(0);
                CustomerEntity storedCustomer = customerInterface.getCustomer(param.get("userId").toString());
                // The order's creation time becomes firstOrderTime only when the customer is
                // missing or has none stored, so an earlier first-order time is never overwritten.
                if (storedCustomer == null || storedCustomer.getFirstOrderTime() == null)
                    customerEntity.setFirstOrderTime(orderMainEntity.getCreateTime());
                customerEntity.setCustomerId(param.get("userId").toString());
                customerInterface.updateCustomerEntitySelective(customerEntity);
            }


            // These calls sit outside the daily guard, so a repeated message for the same order
            // repeats the sync and the text.
            syncInterface.producerData(orderMainNo, DataSyncTypeEnum.BI_MAIN_ORDER,"orderPay");
            orderMessageInterface.sendOrderPaySuccessTextMessage(orderMainEntity);
            log.info("消费完订单消息...."+"订单号:"+orderMainEntity.getOrderMainNo());
        } catch (Exception e) {
            log.error("订单消息处理失败" + message.getMsgID(), e);
            return false;
        }
        return true;
    }
}
