/*
 * Shared refund steps for the activity refund handlers, which extend it and use its inherited
 * order services. A refund is first applied for, either for a whole main order built from its
 * successful payments or for one sub-order through the CSMS invoke. The resulting refund bill is
 * then approved with payRefundCheck, which needs the refund id taken from the apply result's
 * value.
 */
package cc.mirifen.active.service.refund;

import cc.mirifen.apiinvoke.csms.RefundCsmsInvoke;
import cc.mirifen.common.enums.trade.RefundSourceEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.trade.ApplyRefundPayDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.OrderRefundApplyVo;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.OrderRefundInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ActiveRefundBase extends BaseService{

    @Autowired
    protected OrderRefundInterface orderRefundInterface;
    @Autowired
    protected MallOrderMainInterface mallOrderMainInterface;
    @Autowired
    protected MallOrderInterface mallOrderInterface;
    @Autowired
    private MallOrderPayInterface orderPayInterface;
    @Autowired
    private RefundCsmsInvoke refundCsmsInvoke;

    /***
     * 订单申请退款
     * @param orderNo 子订单号
     * @param reason 原因
     */
    protected BaseJsonVo refundApply2(String orderNo,String reason){
        // Delegates to the CSMS refund invoke by sub-order number; callers cast a successful
        // result's value to MallRefundEntity.
        return this.refundCsmsInvoke.refundApply2(orderNo, reason);
    }

    /**
     * 订单申请退款
     * @param orderMainNo 主订单号
     * @param reason 原因
     */
    protected BaseJsonVo refundApply(String orderMainNo,String reason){
        List<ApplyRefundPayDetailVo> refundPayDetailVos = new ArrayList<>();
        ApplyRefundPayDetailVo refundPayDetailVo = null;
        List<MallOrderPayEntity> orderPayEntities = this.orderPayInterface.getList(orderMainNo);
        BigDecimal amount = new BigDecimal(0);
        // Only payments whose success flag equals 1 are refunded, and their amounts are summed.
        // For example, successful payments of 30 and 20 plus a failed one of 10 give amount 50
        // with two detail rows. With no payments, the bill is requested with zero and an empty
        // list.
        for (MallOrderPayEntity pay : orderPayEntities) {
            if(pay.getIssuccess() == 1){
                refundPayDetailVo = new ApplyRefundPayDetailVo();
                refundPayDetailVo.setAmount(pay.getPayamount());
                refundPayDetailVo.setPayTypeId(pay.getPaytypeId());
                refundPayDetailVos.add(refundPayDetailVo);
                amount = amount.add(pay.getPayamount());
            }
        }

        OrderRefundApplyVo refundApplyVo = new OrderRefundApplyVo();
        refundApplyVo.setOrderMainNo(orderMainNo);
        refundApplyVo.setOrderNo("");
        refundApplyVo.setSourceEnum(RefundSourceEnum.cms);
        refundApplyVo.setRefundOrderType(1);
        refundApplyVo.setReason(reason);
        refundApplyVo.setReturnAmount(amount);
        refundApplyVo.setPayDetailVos(refundPayDetailVos);
        refundApplyVo.setIsRefundCoupon(2);
        refundApplyVo.setOperator("system");
        // Callers read the created bill from the result value as a MallRefundEntity to get the
        // refund id they pass to payRefundCheck.
        BaseJsonVo baseJsonVo = this.orderRefundInterface.createRefundBill(refundApplyVo, false);
        return baseJsonVo;
    }

    /***
     * 支付款项退款审核
     * @param refundId 退款单号
     */
    protected BaseJsonVo payRefundCheck(String refundId){
        // Approves the bill as operator system, passing null for the third argument.
        return this.orderRefundInterface.passOrderRefund(refundId,"system",null);
    }

}
