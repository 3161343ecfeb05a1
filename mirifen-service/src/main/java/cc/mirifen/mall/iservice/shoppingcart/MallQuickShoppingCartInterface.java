package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * customerId is a String here, while the buildShoppingcartFromShoppingcart overloads take it as an
 * Integer.
 */
public interface MallQuickShoppingCartInterface {

    /**
     *
     * 获取商场快速购物车
     * @param productId    商品ID
     * @param customerId    用户ID
     * @param type    从哪里购物
     * @return
     */
    public BaseJsonVo buildQuickShoppingCartFromShoppingcart(Integer productId, String customerId, Boolean type);

}
