/*
 * Implements the order lifecycle hooks of DefineFiledHandleInterface. The two "before" hooks do
 * nothing and report success. Each of the four "after" hooks publishes an event through the order
 * message queue service. Cancellation first hands back flash-sale quantities by inserting negative
 * promotion-buy records, then clears the cached buy counts and cached promotion for each promotion
 * involved. Receipt confirmation logs any queue failure and rethrows it.
 */
package cc.mirifen.mall.service.trade.defineFieldHandle;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallPromotionBuyEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.iservice.sales.MallPromotionBuyInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionTimeInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMessageQueueInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefineFiledHandleService extends BaseService implements DefineFiledHandleInterface {

    @Autowired
    private MallOrderMessageQueueInterface messageQueueService;
    @Autowired
    private MallOrderProductInterface mallOrderProductInterface;
    @Autowired
    private MallPromotionBuyInterface mallPromotionBuyInterface;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallPromotionTimeInterface promotionTimeService;
    @Autowired
    private MallPromotionInterface promotionService;


    /**
     * 取消订单之前过程自定义接口
     * @param customerId
     * @param orderMainNo
     * @param cancelSource
     * @return
     */
    @Override
    public BaseJsonVo cancelOrderBefore(String customerId, String orderMainNo, int cancelSource) {
        // Always reports success without any checks, so the cancellation is never blocked here.
        return BaseJsonVo.success("");
    }

    /**
     * 取消订单之后过程自定义接口
     * @param customerId
     * @param orderMainNo
     * @param cancelSource
     * @return
     */
    @Override
    public BaseJsonVo cancelOrderAfter(String customerId, String orderMainNo, int cancelSource) {
        //释放秒杀申请数
        List<MallOrderProductEntity> mallOrderProductEntityList = mallOrderProductInterface.getOrderProductInfoByOrderMianNoPromotion(orderMainNo);
        // When the order has no matching products, nothing is handed back, but the cancel event is
        // still queued below.
        if (mallOrderProductEntityList.size() > 0){
            List<String> promotionIdList = new ArrayList<>();
            List<MallPromotionBuyEntity> mallPromotionBuyEntityList = new ArrayList<>();
            for(MallOrderProductEntity mallOrderProductEntity : mallOrderProductEntityList){
                MallPromotionBuyEntity promotionBuyEntity = new MallPromotionBuyEntity();
                promotionBuyEntity.setPromotionId(mallOrderProductEntity.getPromotionId());
                // The quantity is stored negated, so a line of 3 units becomes a buy record of -3
                // that releases those units.
                promotionBuyEntity.setBuyCount(-mallOrderProductEntity.getQuantity().intValue());
                promotionBuyEntity.setCreateTime(DateUtils.now());
                mallPromotionBuyEntityList.add(promotionBuyEntity);
                // Ids are collected once per product line, so a promotion on two lines is
                // processed twice below.
                promotionIdList.add(mallOrderProductEntity.getPromotionId());
            }
            if (mallPromotionBuyEntityList != null && mallPromotionBuyEntityList.size() > 0){
                // The cache clearing below runs only when the batch insert reports at least one
                // row written.
                int i = mallPromotionBuyInterface.insertPromotionBuyBatch(mallPromotionBuyEntityList);
                if (i > 0 && promotionIdList.size() > 0 && promotionIdList != null){
                    for(String promotionId : promotionIdList){
                        MallPromotionEntity promotionEntity = this.promotionService.getPromotion(promotionId);
                        // Looks up the promotion's time slot for the current date. The buy-count
                        // cache is cleared only when both the slot and the promotion exist.
                        MallPromotionTimeEntity promotionTimeEntity = this.promotionTimeService.getSingleEntityByTime(promotionId, DateUtils.date());
                        if (promotionTimeEntity != null && promotionEntity != null){
                            Date beginTime = promotionTimeEntity.getBeginTime();
                            Date endTime = promotionTimeEntity.getEndTime();
                            // For promotion type 2, the cleared window is today through one day
                            // later instead of the slot's own begin and end times.
                            if (promotionEntity.getPromotionType() == 2){
                                beginTime = DateUtils.currentDate();
                                endTime = DateUtils.getAddDateByDay(DateUtils.currentDate(), 1);
                            }
                            mallPromotionBuyInterface.clearPromotionBuyCache(promotionId, beginTime, endTime);
                        }
                        // The cache entry for "promotionEntity" and this promotion id is deleted
                        // even when no time slot was found.
                        memcachedService.delete("promotionEntity", promotionId);
                    }
                }
            }
        }
        // The cancel event is sent on every call, after any promotion quantities have been handed
        // back.
        messageQueueService.sendCancelOrderQueue(orderMainNo);
        return BaseJsonVo.success("");
    }

    /**
     * 确认收货之前过程自定义接口
     * @param customerId
     * @param orderMainNo
     * @param orderNo
     * @return
     */
    @Override
    public BaseJsonVo confirmGoodsBefore(String customerId, String orderMainNo, String orderNo){
        return BaseJsonVo.success("");
    }

    /**
     * 确认收货之后过程自定义接口
     * @param orderNo
     * @return
     */
    @Override
    public BaseJsonVo confirmGoodsAfter(MallOrderMainEntity orderMainEntity, String orderNo){
        // Any exception from sending is logged with the order number and customer id, then
        // rethrown inside a RuntimeException, so the caller sees a failure instead of a success
        // result.
        try {
            messageQueueService.sendConfirmGoodsQueue(orderMainEntity.getCustomerId(),orderMainEntity.getOrderMainNo(),orderNo);
        }catch (Exception e){
            e.printStackTrace();
            logger.error("确认收货出错,订单号:{},用户customerId={}",orderMainEntity.getOrderMainNo(),orderMainEntity.getCustomerId(),e);
            throw new RuntimeException(e);
        }
        return BaseJsonVo.success("");
    }

    /**
     * 提货过程自定义接口
     * @param orderMainNo
     * @return
     */
    @Override
    public BaseJsonVo TakeGoodAfter(String orderMainNo) {
        // Publishes a deliver-goods event for the given order number and reports success if the
        // send does not throw.
        messageQueueService.sendDeliverGoodsQueue(orderMainNo);
        return BaseJsonVo.success("");
    }

    /**
     *退款过程自定义接口
     * @param orderMainNo
     * @return
     */
    @Override
    public BaseJsonVo RefundAfter(String orderMainNo) {
        // Publishes a refund event for the given order number and reports success if the send does
        // not throw.
        messageQueueService.sendRefundQueue(orderMainNo);
        return BaseJsonVo.success("");
    }

}
