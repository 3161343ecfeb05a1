/*
 * Declares hooks that an implementation supplies around the stages of an order, each returning a
 * BaseJsonVo. The stages run from caching order input and building the pay page, through order
 * creation and payment, to cancellation, deletion, goods confirmation and refunds. Several stages
 * come as a Before and After pair. Several are overloaded to take either an order id string or an
 * order object.
 */
package cc.mirifen.mall.service.trade.defineFieldHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface DefineFiledHandleInterface {
    BaseJsonVo setCache(int type, String code, String key, MallOrderCacheInVo mallOrderInfo);

    BaseJsonVo toPayPage(MallMainOrderVo orderMainEntity);

    BaseJsonVo createOrderBefore(MallMainOrderVo mallMainOrderVo);

    BaseJsonVo createOrderBefore(MallOrderEntitiesVo orderVo, MallMainOrderVo orderMainVo);

    /**
     * This overload takes an order id, an integer list code and a defineField string instead of
     * order objects. The next overload also adds the main order.
     */
    BaseJsonVo createOrderBefore(String orderId, Integer orderListCode, String defineField);

    BaseJsonVo createOrderBefore(String orderId, Integer orderListCode, String defineField, MallMainOrderVo mainOrder);

    BaseJsonVo createOrderBeforeWithTransaction(MallMainOrderVo mallMainOrderVo);

    BaseJsonVo createOrderAfterWithTransaction(MallMainOrderVo orderMainVo, boolean isShopHandle);

    /**
     * The boolean parameter is named b here, while the transactional variant names its flag
     * isShopHandle.
     */
    BaseJsonVo createOrderAfter(MallMainOrderVo orderMainVo, MallOrderCacheVo orderCacheVo, boolean b);

    BaseJsonVo orderPayBefore(String orderId);

    BaseJsonVo orderPayAfter(String orderId);

    BaseJsonVo orderPaySuccessAfter(String orderId);

    /**
     * Covers the same stage as the id-based overload above but receives an order entity, so a
     * caller holding the order can pass it directly.
     */
    BaseJsonVo orderPaySuccessAfter(MallOrderMainEntity orderEntity);


    BaseJsonVo cancelOrderBefore(String customerId, String orderId, int cancelOrderFromType);

    BaseJsonVo cancelOrderAfter(String customerId, String orderId, int cancelOrderFromType);

    BaseJsonVo deleteOrderBefore(String customerId, String orderId);

    BaseJsonVo deleteOrderAfter(String customerId, String orderId);

    BaseJsonVo confirmGoodsBefore(String customerId, String orderId, String beforeStatus);

    BaseJsonVo confirmGoodsAfter(String customerId, String orderId, String beforeStatus);

    BaseJsonVo confirmGoodsAfter(MallOrderMainEntity mallOrderEnty, String beforeStatus);

    BaseJsonVo RefundAfter(String orderId);

    BaseJsonVo TakeGoodAfter(String customerId, String orderId);

    BaseJsonVo RefundApplyAfter(String orderId);

}
