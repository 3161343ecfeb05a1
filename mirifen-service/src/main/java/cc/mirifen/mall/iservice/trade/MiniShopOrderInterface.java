/*
 * Declares mini-shop order operations: building a MiniShopOrderVO from a main order and its order
 * entities, checking a scene value for a platform, and fetching a payment result for a main order
 * entity as a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MiniShopOrderVO;

/**
 * The scene check returns a boxed Boolean, so a caller that unboxes it must allow for null.
 */
public interface MiniShopOrderInterface{

    /**
     * 构建小商店专用订单实体
     * @param mainOrderVo
     * @param orderEntitiesVo
     */
    MiniShopOrderVO buildMiniShopOrder(MallMainOrderVo mainOrderVo, MallOrderEntitiesVo orderEntitiesVo);

    /**
     * 校验场景值
     * @param platId
     * @param sence
     */
    Boolean checkMiniShopScene(int platId, Integer sence);

    /**
     * 获取支付结果
     * @param mainOrderEntity
     */
    BaseJsonVo payOrderResult(MallOrderMainEntity mainOrderEntity);
}
