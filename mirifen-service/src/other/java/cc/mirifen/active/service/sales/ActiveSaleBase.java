/*
 * Shared behaviour for activity sale handlers: resolving and validating an activity from its bind
 * code, the reserved-user check, coupon sending, publishing an order statistics message, and
 * moving a main order and its sub-orders to the PAYCONFIRM status. The lifecycle hooks here return
 * success without doing anything, so a subclass that does not override them accepts the order. The
 * fields are injected services, while activeService and logger come from the inherited base.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveWhiteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class ActiveSaleBase extends ActiveBaseService {

    @Autowired
    private ActiveWhiteInterface activeWhiteInterface;

    @Autowired
    protected MallOrderMainInterface orderMainInterface;

    @Autowired
    protected ActiveCashticketInterface activeCashticketService;

    @Autowired
    protected MallOrderInterface mallOrderInterface;

    @Autowired
    protected MessageQueueService messageQueueService;

    /**
     * 提交订单情况
     * 每个活动提交的个性化操作
     * @param orderMain
     */
    public BaseJsonVo confirmOrder(MallOrderMainEntity orderMain) {
        return BaseJsonVo.success("");
    }

    /**
     * Resolves the activity by bind code and returns an error when none matches; otherwise returns
     * the result of checkActiveEnable, and only on success is the ActiveEntity placed in the
     * result value for the caller to use.
     */
    public BaseJsonVo canJoin(String customerId,String bindCode){
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null){
            logger.info("无效的活动, bindCode={}",bindCode);
            return BaseJsonVo.error("无效的活动");
        }
        //检查活动状态和有效期
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (baseJsonVo.isSuccess()){
            baseJsonVo.setValue(activeEntity);
        }
        return baseJsonVo;
    }

    public boolean checkIsWhite(String customerId){
        //验预留用户
        Boolean isWhile = activeWhiteInterface.existsWhiteList( customerId , 1 );
        // A null answer from the white-list lookup counts as not reserved, so unboxing cannot
        // throw.
        return isWhile != null && isWhile;
    }

    public void sendCoupon(String customerId, String bindCode,Integer platFormId){
        // Coupon issue is handed to sendTicket4BaseAsynchronous with the bind code and platform
        // id, and nothing is returned to report the outcome.
        activeCashticketService.sendTicket4BaseAsynchronous(customerId,bindCode,"",platFormId,true);
    }

    public void collectionActiveOrderData(MallOrderMainEntity orderMain){
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
        // When no activity matches the order's activeNo, no message is sent; otherwise a message
        // is sent with the main order number and a body recording the customer, activity name,
        // bind code and activity number.
        if (activeEntity != null){
            Map<String,Object> messageBody = new HashMap<>();
            messageBody.put("userId",orderMain.getCustomerId());
            messageBody.put("dataFrom",activeEntity.getActiveName());
            messageBody.put("bindCode",orderMain.getBindCode());
            messageBody.put("activeNo",orderMain.getActiveNo());
            messageBody.put("versionName","活动订单统计");
            messageBody.put("createTime", DateUtils.now());
            messageQueueService.sendBaseMessage(MessageQueueTagEnum.activeData, MessageParam.messageParam(orderMain.getOrderMainNo(),messageBody));
        }
    }

    /**
     * 更新订单状态
     * @param mallOrderEntity
     * @param orderStatusName
     */
    public void updateOrderComplete(MallOrderMainEntity mallOrderEntity,String orderStatusName) {
        //更新订单
        try {
            //变更订单状态
            orderMainInterface.updateOrderMainStatus(
                    mallOrderEntity.getOrderMainNo(),orderStatusName,mallOrderEntity.getCustomerId(),
                    OrderStatusEnum.PAYCONFIRM.getValue());
            //变更关联的子订单状态
            List<MallOrderEntity> orderEntities = mallOrderInterface.getOrderList(mallOrderEntity.getOrderMainNo());
            // Sub-orders are listed by main order number and each is updated with the same status
            // name and PAYCONFIRM value; a null list skips this step, and a sub-order whose update
            // returns false is only logged, so the loop goes on and the main order keeps its new
            // status.
            if (orderEntities != null){
                for (MallOrderEntity o:orderEntities){
                    if (!mallOrderInterface.updateOrderStatus(
                            o.getOrderNo(),orderStatusName,mallOrderEntity.getCustomerId(),
                            OrderStatusEnum.PAYCONFIRM.getValue())
                            ){
                        logger.error("更新子订单失败,订单号={}",mallOrderEntity.getOrderMainNo());
                    }
                }
            }
        }
        catch (Exception e){
            // Exceptions are passed on, so the caller sees a failed update and later steps do not
            // run.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 用户活动参与状态更新
     * @param orderMain
     */
    public BaseJsonVo updateActiveJoinStatus(MallOrderMainEntity orderMain){
        return BaseJsonVo.success("");
    }

    /**
     * 退款回调逻辑处理
     * @param orderMain
     * @return
     */
    public BaseJsonVo refund(MallOrderMainEntity orderMain){
        return BaseJsonVo.success("");
    }
}
