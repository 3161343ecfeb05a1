/*
 * Price totals for carts, orders and main orders. Only calcShoppingcartVO returns a value; the
 * other three return nothing.
 */
package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;

public interface MallPriceCalcInterface {
    MallShoppingcartVO calcShoppingcartVO(MallShoppingcartVO shoppingcartVO);

    void totalCartVo(MallShoppingcartVO cart);

    void totalOrderPrice(MallOrderVo order);

    void totalMainOrderPrice(MallMainOrderVo mainOrder);
}
