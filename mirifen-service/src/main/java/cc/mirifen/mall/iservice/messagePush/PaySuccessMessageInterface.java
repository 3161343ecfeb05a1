/*
 * Contract for order-related notifications: confirmed goods, group-buy success, payment success
 * and recharge.
 */
package cc.mirifen.mall.iservice.messagePush;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.math.BigDecimal;

public interface PaySuccessMessageInterface {

    BaseJsonVo confirmGoodsNotify(MallOrderMainEntity mainOrder);

    /**
     * 拼团成功通知
     * @param mainOrder
     * @param crowdPayProductId 拼团商品ID
     * @return
     */
    BaseJsonVo sendCrowdPaySuccessNotify(MallOrderMainEntity mainOrder, String crowdPayProductId);

    BaseJsonVo sendSuccessNotify(MallOrderMainEntity mainOrder);

    /**
     * 充值消息通知
     * @param orderMain
     */
    BaseJsonVo sendRechangeNotify(MallOrderMainEntity orderMain);

    /**
     * Overload of sendRechangeNotify that takes the raw amount, business number, attach value and
     * customer id instead of an order entity, and returns nothing.
     */
    void sendRechangeNotify(BigDecimal amount, String outBizNo, Integer attach, String customerId);
}
