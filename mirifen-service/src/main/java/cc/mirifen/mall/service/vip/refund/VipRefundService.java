/*
 * Chooses a refund ratio from an order's refund-period flag and carries out a VIP refund through
 * MallVipInterface. Both policies are created in the constructor and stored by condition value;
 * getRefund only reads that map.
 */
package cc.mirifen.mall.service.vip.refund;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.vip.MembershipOrder;
import cc.mirifen.mall.entity.vip.RefundConditionEnum;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class VipRefundService {

    private Map<Integer, RefundPolicy> refundPolicyMap = new HashMap<>();
    @Autowired
    private MallVipInterface mallVipInterface;
    protected Logger logger = LoggerFactory.getLogger(this.getClass());


    public VipRefundService()
    {
        refundPolicyMap.put(RefundConditionEnum.WITHIN_REFUND_PERIOD.getValue(), new FullRefundPolicy());
        refundPolicyMap.put(RefundConditionEnum.BEYOND_REFUND_PERIOD.getValue(), new PartialRefundPolicy());
    }


    /**
     * Returns the chosen policy's ratio, not a money amount: 1 inside the refund period, otherwise
     * the unused share of days.
     */
    public BigDecimal getRefund(MembershipOrder order)
    {

        RefundPolicy refundPolicy = refundPolicyMap.get(order.isWithinRefundPeriod() ? RefundConditionEnum.WITHIN_REFUND_PERIOD.getValue()
                : RefundConditionEnum.BEYOND_REFUND_PERIOD.getValue());
        BigDecimal refundAmount = refundPolicy.calculate(order);
        return refundAmount;
    }

    /**
     * Runs in one transaction; the refund is issued by order number, then a success response with
     * an empty string is returned.
     */
    @Transactional
    public BaseJsonVo processRefund(MembershipOrder order, String customerId)
    {
        mallVipInterface.getUserVipVO(customerId);
        mallVipInterface.refundVip(order.getOrderNo());
        logger.info("用户:{} 会员已退款完成",customerId);
        return BaseJsonVo.success("");
    }

}
