/*
 * Declares a contract of order-related hooks, each taking customer, order or cache data and
 * returning a BaseJsonVo, so callers can invoke any implementation the same way.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface ActiveSaleHandle {

    BaseJsonVo confirmOrder(MallOrderMainEntity orderMain);

    BaseJsonVo checkCanJoin(String customerId,String bindCode);

    /**
     * Overload of the two-argument check that also receives the main order object.
     */
    BaseJsonVo checkCanJoin(String customerId,String bindCode,MallMainOrderVo mainOrderVo);

    BaseJsonVo beforeSetCacheCheck(int platFormId,String customerId, MallOrderCacheInVo mallOrderCacheInVo);

    BaseJsonVo toPayPage(MallMainOrderVo mainOrderVo);

    /**
     * Receives both the cached order data and the main order.
     */
    BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo);

    BaseJsonVo afterPay(MallOrderMainEntity orderMain);

    BaseJsonVo updateActiveJoinStatus(MallOrderMainEntity orderMain);

    BaseJsonVo refund(MallOrderMainEntity orderMain);
}
