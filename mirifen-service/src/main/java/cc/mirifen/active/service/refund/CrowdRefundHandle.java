/*
 * Refunds a crowdfunding main order by order number in two steps: the inherited refundApply
 * creates a refund bill for the order's successful payments, then payRefundCheck approves that
 * bill. Refunding by date is not supported and always returns an error.
 */
package cc.mirifen.active.service.refund;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;

import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * 众筹退款
 */
@Component("refund_24")
public class CrowdRefundHandle extends ActiveRefundBase implements ActiveRefundHandle {

    @Override
    public BaseJsonVo refund(String orderMainNo, String refundReason) {
        MallOrderMainEntity orderMainEntity = this.mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
        if(orderMainEntity == null){
            return BaseJsonVo.error("订单不存在");
        }

        // Only status values from 3 to 20 inclusive may be refunded; for example, 2 or 21 falls to
        // the error branch below.
        if(orderMainEntity.getStatus() >= 3 && orderMainEntity.getStatus() <= 20){
            BaseJsonVo baseJsonVo = this.refundApply(orderMainNo, refundReason);
            if(baseJsonVo.isSuccess()){
                logger.info("众筹订单申请退款成功: orderMainNo:{}",orderMainNo);
                MallRefundEntity refundEntity = (MallRefundEntity)baseJsonVo.getValue();
                baseJsonVo = this.payRefundCheck(refundEntity.getRefundId());
                if(baseJsonVo.isSuccess()){
                    logger.info("众筹订单退款审核成功: orderMainNo:{}",orderMainNo);
                    return BaseJsonVo.success("退款成功");
                }else{
                    logger.info("众筹订单退款失败: orderMainNo:{},message={}",orderMainNo,baseJsonVo.getMessage());
                }
            }else{
                logger.info("众筹订单申请退款失败: orderMainNo:{},message={}",orderMainNo,baseJsonVo.getMessage());
            }
            // Returns whichever step failed: the apply result if creating the bill failed,
            // otherwise the approval result.
            return baseJsonVo;
        }else{
            return BaseJsonVo.error("订单当前状态不能退款");
        }
    }

    @Override
    public BaseJsonVo refund(Date date) {
        return BaseJsonVo.error("众筹不支持根据日期退款");
    }
}
