/*
 * Defines the hooks that each activity-type sale handler supplies for an order, covering the join
 * check, the order-cache check, confirmation, order creation, the pay page, payment, join status
 * and refund, with each hook reporting its outcome as a BaseJsonVo; ActiveSaleContext picks an
 * implementation by activity-type key.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface ActiveSaleHandle {

    BaseJsonVo confirmOrder(MallOrderMainEntity orderMain);

    /**
     * 验证用户是否可以参与活动
     * @param customerId
     * @param bindCode
     * @return
     */
    BaseJsonVo checkCanJoin(String customerId,String bindCode);

    /**
     * Variant that also receives the order being submitted, so a handler can read data such as the
     * order lines' custom fields when deciding.
     */
    BaseJsonVo checkCanJoin(String customerId,String bindCode, MallMainOrderVo mainOrderVo);

    /**
     * 设置订单缓存前的校验
     */
    BaseJsonVo beforeSetCacheCheck(String customerId, MallOrderCacheInVo mallOrderCacheInVo);

    /**
     * 设置订单缓存前的校验；平台id不参与校验时交给不带平台的重载
     */
    default BaseJsonVo beforeSetCacheCheck(int platFormId, String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        // Implementations that ignore the platform id need only the two-argument form; overriding
        // this one lets a handler check per platform.
        return beforeSetCacheCheck(customerId, mallOrderCacheInVo);
    }

    /**
     * 进入支付页前的处理
     */
    BaseJsonVo toPayPage(MallMainOrderVo mainOrderVo);

    BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo);

    /**
     * 支付后的相关逻辑处理
     * @param orderMain
     * @return
     */
    BaseJsonVo afterPay(MallOrderMainEntity orderMain);

    /**
     * 更新用户活动参与状态
     * @param orderMain
     * @return
     */
    BaseJsonVo updateActiveJoinStatus(MallOrderMainEntity orderMain);

    /**
     * 退款回调逻辑处理
     * @param orderMain
     * @return
     */
    BaseJsonVo refund(MallOrderMainEntity orderMain);
}
