/*
 * Handles an order-paid message: the body is read as a map with orderMainNo and optional
 * activeType and userId, and the main order is loaded before anything else runs. Buy-card cut
 * orders are only split, and the split result is the answer. All other orders start a detached
 * thread that moves the detail orders to PAYCONFIRM after ten seconds, run activity hooks, refresh
 * order data, handle recharge plans and coupon payments, and update customer and distribution data
 * for mall orders. The flow ends with the shop callback, the access log, pay messages and the
 * interaction record.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.service.sales.ActiveSaleContext;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.InteractionTypeEnum;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.accessLog.OrderAccessLogInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.InteractionInterface;
import cc.mirifen.mall.iservice.distribution.DistributionOrderInterface;
import cc.mirifen.mall.iservice.distribution.DistributorGrowthActiveInterface;
import cc.mirifen.mall.iservice.messagePush.PaySuccessMessageInterface;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMessageInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.iservice.trade.MiniShopOrderInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;
import cc.mirifen.mall.service.youshu.OrderDataService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 订单支付 消费监听器
 *
 */
@Component("orderPay")
public class OrderPayListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    private MallOrderInterface orderInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private ActiveCommonInterface activeCommonService;
    @Autowired
    private ActiveSaleContext activeContext;
    @Autowired
    private MallDataSyncInterface syncInterface;
    @Autowired
    private RedisService redisService;
    @Autowired
    private MallOrderMessageInterface orderMessageInterface;
    @Autowired
    DistributionOrderInterface distributionOrderInterface;
    @Autowired@Lazy
    private MallOrderPayInterface orderPayInterface;
    @Autowired
    private InteractionInterface interactionInterface;
    @Autowired
    MallOrderSyncInfoInterface orderSyncInfoInterface;
    @Autowired
    private OrderDataService orderDataService;
    @Autowired
    private PaySuccessMessageInterface paySuccessMessageInterface;
    @Autowired
    private MiniShopOrderInterface miniShopOrderInterface;
    @Autowired
    MallOrderPlanDomainInterface mallOrderPlanDomainInterface;
    @Autowired
    DistributorGrowthActiveInterface distributorGrowthActiveInterface;
    @Autowired
    private MallTradeInterface tradeInterface;
    @Autowired
    private OrderAccessLogInterface orderAccessLogInterface;

    @Override
    public boolean receive(Message msg, ConsumeContext context) {

        try{
            //订单信息
            Map<String,Object> param= (Map<String,Object>) ObjectConvert.toObject(msg.getBody());
            // A body without orderMainNo throws here, and the outer catch turns that into false.
            String orderMainNo=param.get("orderMainNo").toString();
            log.info("接收订单消息...."+orderMainNo);
            MallOrderMainEntity orderMainEntity=orderMainInterface.selectByPrimaryKey(orderMainNo);
            if(orderMainEntity==null){
                // An order that cannot be found returns false before any side effect, including
                // the delayed thread.
                return false;
            }
            log.info("接收订单消息...."+ JsonUtils.toJson(orderMainEntity,false));
            if(Objects.equals(orderMainEntity.getOrderClass(),OrderClassEnum.BUY_CARD_CUT_ORDER.getValue())){
                try {
                    BaseJsonVo spliteResult = tradeInterface.spliteSourceOrder(orderMainEntity);
                    // For this order class, the split result is the whole answer, and none of the
                    // pay steps below run.
                    return spliteResult.isSuccess();
                }catch (Exception e){
                    log.error("order-spliteSourceOrder-exception:"+orderMainNo, e);
                }
                // A split that throws is logged with the order number and reported as false.
                return false;
            }

            //订单支付成功后 延迟同步订单明细状态
            new Thread(() -> {
                // The thread runs detached, so this method returns without waiting for it, and a
                // new thread is created for each message. The sleep is ten seconds, or 1000 × 10
                // ms.
                try {
                    Thread.sleep(1000*10);
                    // No single order number is passed, so the sync works from the main order
                    // number. A failed result or an exception is only logged and never changes the
                    // method's return value.
                    BaseJsonVo syncResult = orderSyncInfoInterface.toDetailOrderStatus(orderMainNo,null, OrderStatusEnum.PAYCONFIRM);
                    if (!syncResult.isSuccess()) {
                        log.error("order-toDetailOrderStatus-error:"+orderMainNo+",why:" + syncResult.getError_msg());
                    }else{
                        log.info("order-toDetailOrderStatus-success:"+orderMainNo);
                    }
                }catch (Exception e){
                    log.error("order-toDetailOrderStatus-exception", e);
                }
            }).start();
            //增加活动通知
            if (param.get("activeType")!=null) {
                // A non-numeric activeType throws to the outer catch and returns false, even
                // though the delayed sync thread has already started.
                Integer activeType=Integer.valueOf(param.get("activeType").toString());
                // Only values of 1 or more reach afterPay. Its success flag does not change what
                // happens next.
                if(activeType!=null&&activeType>=1)  {
                    boolean flag=activeContext.afterPay(activeType,orderMainEntity).isSuccess();
                }
                // This runs whenever the message has an activeType, even when the value is 0 or
                // negative and afterPay was skipped.
                activeCommonService.pushActiveMessage(orderMainEntity);//推送所有用户营销相关的信息
            }
            // Failures anywhere in this block are printed and then ignored. A failed data update,
            // order plan or coupon step therefore does not fail the message.
            try{
                boolean statusFlag=false;
                // A completed order is passed to updateOrder as PAYCONFIRM and then restored. For
                // example, COMPLETION is sent as PAYCONFIRM, and the entity holds COMPLETION again
                // afterwards.
                if(orderMainEntity.getStatus() == OrderStatusEnum.COMPLETION.getValue()){
                    orderMainEntity.setStatus(OrderStatusEnum.PAYCONFIRM.getValue());
                    statusFlag=true;
                }
                orderDataService.updateOrder(orderMainEntity);
                if(statusFlag){
                    // The original status is restored, so the later steps and notifications see
                    // the order as it was loaded.
                    orderMainEntity.setStatus(OrderStatusEnum.COMPLETION.getValue());
                }

                // Order plans are saved only for orders whose source is RECHANGE_CARD.
                if(orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()){
                    mallOrderPlanDomainInterface.saveOrderPlan(orderMainEntity);
                }

                List<MallOrderPayEntity> payEntityList=orderPayInterface.getList(orderMainNo);
               // Only the payment records with the COUPON_PAY type are kept for the loop below.
               List<MallOrderPayEntity>cashPayList= payEntityList.stream().filter(p->p.getPaytypeId()==PayTypeEnum.COUPON_PAY.getValue()).collect(Collectors.toList());
               if(CollectionUtils.isNotEmpty(cashPayList)){
                  for(MallOrderPayEntity payEntity:cashPayList){
                     // A record also needs pay type id 3 and a Redis value stored under its cash
                     // ticket id. A null cash ticket id throws into the inner catch and skips the
                     // remaining records.
                     if(payEntity.getPaytypeId()==3&&redisService.get(payEntity.getCashticketId().toString())!=null){
                        // The Redis value is read a second time here and passed as a string,
                        // together with the order's customer id.
                        distributorGrowthActiveInterface .setRechange(redisService.get(payEntity.getCashticketId().toString()).toString(),orderMainEntity.getCustomerId());
                     }
                  }
               }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The customer update and the distribution order run only for MALL_ORDER and
            // SPLITE_DELIVERY_ORDER orders.
            if(orderMainEntity.getOrderClass()== OrderClassEnum.MALL_ORDER.getValue()||orderMainEntity.getOrderClass()==OrderClassEnum.SPLITE_DELIVERY_ORDER.getValue()){
                //更新用户是否新用户
                CustomerEntity customerEntity=new CustomerEntity();
                // The user id comes from the message, not from the order, so a message without
                // userId throws and returns false.
                Integer num=orderInterface.getUserOrderCountPaid(param.get("userId").toString());
                log.info("消息后更新用户当前订单数["+param.get("userId")+"]"+num);
                // A paid count that is null, 0 or 1 marks the customer as new and records this
                // order's create time as the first order time. For example, a count of 3 gives
                // isNew 0 and leaves the first order time unset.
                customerEntity.setIsNew(num==null||num<=1?1:0);
                customerEntity.setCurrentOrderCount(num);
                if(num==null||num<=1){
                    customerEntity.setFirstOrderTime(orderMainEntity.getCreateTime());
                }
                customerEntity.setCustomerId(param.get("userId").toString());
                // The update entity carries only the customer id, the new flag, the order count
                // and, for new customers, the first order time.
                customerInterface.updateCustomerEntitySelective(customerEntity);
                //分销订单
                distributionOrderInterface.makeOrder(orderMainEntity);
            }

            //通知商城端已支付
            miniShopOrderInterface.payOrderResult(orderMainEntity);

            // Each paid order is logged under the "payOrder" event.
            orderAccessLogInterface.writeAccessLog(orderMainEntity,"payOrder","支付订单");

            //推送支付成功消息
            if(!orderPayInterface.checkMilkCardOrder(orderMainNo)) {
                // For milk-card orders the text message is skipped, but the recharge and success
                // notifications below are still sent.
                orderMessageInterface.sendOrderPaySuccessTextMessage(orderMainEntity);
            }

            //发送充值及支付成功通知
            paySuccessMessageInterface.sendRechangeNotify(orderMainEntity);
            paySuccessMessageInterface.sendSuccessNotify(orderMainEntity);
            //消费后，存储用户的互动信息
            interactionInterface.saveCustomerInteractionAsync(orderMainEntity.getCustomerId(), 1, InteractionTypeEnum.PAY.getValue(), orderMainNo,orderMainEntity.getPlatformId());
            log.info("消费完订单消息....订单号:{}",orderMainEntity.getOrderMainNo());
            // True is returned only after every step from the shop callback to the interaction
            // record has run without throwing.
            return true;
        }catch (Exception e){
            // An exception from any outer step returns false, and the steps that already ran are
            // not undone.
            log.error("订单消息处理失败"+msg.getMsgID(),e);
            return false;
        }

    }


}
