/*
 * Declares two stock checks over an order's entities and its main order, each giving a message
 * string or null.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;

/**
 * ERP 库存校验：库存足够时返回 null，否则返回提示
 */
public interface MallOrderSaleNewErpInterface {

    String checkOrderSaleCold(MallOrderEntitiesVo orderEntitiesVo, MallMainOrderVo mainOrderVo);

    /**
     * Takes the same two order values as checkOrderSaleCold and follows the same null-or-message
     * result.
     */
    String checkOrderSaleNomal(MallOrderEntitiesVo orderEntitiesVo, MallMainOrderVo mainOrderVo);
}
