/*
 * Handles the full-reduction activity under the bean name activeType_11. Any customer may join,
 * order creation goes through the shared base logic with a 0 argument, and payment runs the base
 * after-pay steps and then returns the result of settling untaken funds for the order.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import org.springframework.stereotype.Component;

/**
 * 满减活动处理类
 */
@Component("activeType_11")
public class FullCutHandle extends ActiveSaleBase implements ActiveSaleHandle {

    /**
     * 判断用户是否能够参加活动
     *
     * @param customerId
     */
    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        // The order view is ignored, so the result matches the two-argument check.
        return checkCanJoin(customerId,bindCode);
    }

    /**
     * 保存订单后的处理逻辑
     *
     * @param orderCacheVo
     */
    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        return super.afterCreateOrderBase(orderCacheVo, mainOrderVo, 0);
    }

    /**
     * 支付完成后订单处理逻辑
     */
    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {

        super.afterPayBase(orderMain);

        return activeInviteService.updateUnTakedFund(orderMain);
    }
}
