package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * 购物车；由 mall 的 *ApiService 实现。
 */
public interface ShoppingCarApi {

    BaseJsonVo addCart(Integer platformId, String customerId, Integer salesType, String salesId, String activeNo, Integer quantity, Boolean isQuick, String shoppingType);

    BaseJsonVo removeCartProduct(String customerId, String saleId, String shoppingType);
}
