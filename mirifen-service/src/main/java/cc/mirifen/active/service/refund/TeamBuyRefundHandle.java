/*
 * Refunds group-buy orders whose group did not complete in time. refund(Date) fetches orders with
 * no refund application as of the date. For each order it applies for a refund, runs the refund
 * check, marks the groupon order and sends a failure notice, and each step runs only after the
 * previous one succeeded. A failed step is logged and the loop moves to the next order. Refunding
 * one order by its number is refused.
 */
package cc.mirifen.active.service.refund;

import cc.mirifen.active.entity.groupon.GrouponRefundOrderVo;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.active.service.groupon.GrouponMessageContext;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("refund_23")
public class TeamBuyRefundHandle extends ActiveRefundBase implements ActiveRefundHandle {


    @Autowired
    private GrouponInterface grouponInterface;

    @Autowired
    private GrouponMessageContext grouponMessageContext;


    @Override
    public BaseJsonVo refund(Date date) {

        List<GrouponRefundOrderVo> list = grouponInterface.getUnRefundApplyOrders(date);

        // A null or empty list skips the loop and still returns success.
        if (list != null && list.size() >= 1) {

            list.forEach(c -> {
                //判断订单状态是否可退款
                MallOrderMainEntity orderMainEntity = mallOrderMainInterface.selectByPrimaryKey(c.getOrderMainNo());
                // Only a main order that exists with status 2 goes on to a refund. A missing order
                // or any other status is logged, with a null status when the order is missing, and
                // skipped.
                if (orderMainEntity != null && orderMainEntity.getStatus() == 2) {
                    // 申请退款
                    BaseJsonVo baseJsonVo = refundApply(c.getOrderMainNo(), "团购拼团超时退");
                    if (baseJsonVo.isSuccess()) {
                        logger.info("申请退款成功: orderNo:[{}]", c.getOrderMainNo());

                        // The apply step's value is cast to MallRefundEntity, and its refund id is
                        // what the check step works on.
                        MallRefundEntity refundEntity = (MallRefundEntity) baseJsonVo.getValue();
                        // 退款审核
                        baseJsonVo = payRefundCheck(refundEntity.getRefundId());

                        if (baseJsonVo.isSuccess()) {
                            //更新团购状态表 已退款
                            grouponInterface.updateGrouponOrderStatus(c);

                            logger.info("退款审核成功: orderNo:[{}]", c.getOrderMainNo());
                            // The notice result replaces baseJsonVo and only its message is
                            // logged, so a failed notice does not undo the refund or the status
                            // update.
                            baseJsonVo = grouponMessageContext.joinGrouponNoticeFail(orderMainEntity.getPlatformId(),c);
                            logger.info("orderNo:[{}],退款消息推送: [{}]", c.getOrderMainNo(), baseJsonVo.getMessage());
                        } else {
                            logger.info("退款失败: orderNo:[{}],message=[{}]", c.getOrderMainNo(), baseJsonVo.getMessage());
                        }

                    } else {
                        logger.info("申请退款失败: orderNo:[{}],message=[{}]", c.getOrderMainNo(), baseJsonVo.getMessage());
                    }

                } else {
                    logger.info("主订单不存在或订单不能退款: orderNo:[{}],status:[{}]", c.getOrderMainNo(),
                            orderMainEntity == null ? null : orderMainEntity.getStatus());
                }
            });
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo refund(String orderMainNo, String refundReason) {
        return BaseJsonVo.error("团购不支持根据订单号退款["+orderMainNo+"]");
    }
}
