/*
 * Refunds team-buy orders in batch for a date, order by order; refunding a single order by number
 * is not supported. For each unrefunded groupon order returned for the date, every sub-order of
 * its main order is applied for through refundApply2 and then approved with payRefundCheck. Once
 * any approval succeeds, the groupon order status is updated and a failure notice is sent through
 * the platform's message handler.
 */
package cc.mirifen.active.service.refund;

import cc.mirifen.active.entity.groupon.GrouponRefundOrderVo;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.active.service.groupon.GrouponMessageContext;
import cc.mirifen.active.service.groupon.GrouponMessageHandle;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 团购退款
 */
@Component("refund_23")
public class TeamBuyRefundHandle extends ActiveRefundBase implements ActiveRefundHandle {

    @Autowired
    private GrouponInterface grouponInterface;
    @Autowired
    private GrouponMessageContext grouponMessageContext;

    @Override
    public BaseJsonVo refund(Date date) {

        // A null or empty list skips all work and still returns success.
        List<GrouponRefundOrderVo> list = this.grouponInterface.getUnRefundApplyOrders(date);
        if(list != null && list.size() >= 1){
            list.forEach(c ->{
                MallOrderMainEntity orderMainEntity = this.mallOrderMainInterface.selectByPrimaryKey(c.getOrderMainNo());
                // Only main orders with status 2 are processed; a missing main order or any other
                // status is only logged.
                if(orderMainEntity != null && orderMainEntity.getStatus() == 2){
                    List<MallOrderEntity> orderList = this.mallOrderInterface.getOrderList(orderMainEntity.getOrderMainNo());
                    boolean approved = false;
                    for (MallOrderEntity mallOrderEntity : orderList) {
                        // A failure on one sub-order is logged and does not stop the others; for
                        // example, with three sub-orders where only the second is approved,
                        // approved ends true.
                        BaseJsonVo baseJsonVo = this.refundApply2(mallOrderEntity.getOrderNo(), "团购超时退款");
                        if(baseJsonVo.isSuccess()){
                            logger.info("申请退款成功: orderNo:{}",c.getOrderMainNo());
                            MallRefundEntity refundEntity = (MallRefundEntity)baseJsonVo.getValue();
                            baseJsonVo = this.payRefundCheck(refundEntity.getRefundId());
                            if(baseJsonVo.isSuccess()){
                                // The status update and failure notice run once per main order
                                // after the loop if any sub-order was approved.
                                approved = true;
                                logger.info("退款审核成功: orderNo:{}",c.getOrderMainNo());
                            }else{
                                logger.info("退款失败: orderNo:{},message={}",c.getOrderMainNo(),baseJsonVo.getMessage());
                            }
                        }else{
                            logger.info("申请退款失败: orderNo:{},message={}",c.getOrderMainNo(),baseJsonVo.getMessage());
                        }
                    }
                    if(approved){
                        this.grouponInterface.updateGrouponOrderStatus(c);
                        // The message handler is chosen by the main order's platform id; when none
                        // is found, the notice is skipped, but the status update has already run.
                        GrouponMessageHandle grouponMessageHandle = this.grouponMessageContext.getGrouponMessageHanle(orderMainEntity.getPlatformId());
                        if(grouponMessageHandle != null){
                            grouponMessageHandle.joinGrouponNoticeFail(c);
                        }
                    }
                }else {
                    logger.info("主订单不存在或订单不能退款: orderNo:{},status:{}",c.getOrderMainNo(),orderMainEntity == null ? null : orderMainEntity.getStatus());
                }
            });
        }
        // Success is returned even when individual refunds fail; those failures appear only in the
        // logs.
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo refund(String orderMainNo, String refundReason) {
        return BaseJsonVo.error("团购不支持根据订单号退款["+orderMainNo+"]");
    }
}
