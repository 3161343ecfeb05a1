/*
 * Exposes add-to-cart and remove-from-cart as REST endpoints backed by MallShoppingcartInterface.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mallapi.api.ShoppingCarApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Cart API that forwards each call and its reply unchanged to the cart service. No checks are made
 * here.
 */
@RestController
public class ShoppingCardApiService implements ShoppingCarApi {

    @Autowired
    MallShoppingcartInterface cartService;

    @Override
    public BaseJsonVo addCart(Integer platformId, String customerId, Integer salesType, String salesId, String activeNo, Integer quantity, Boolean isQuick, String shoppingType) {
        // Arguments go through in the same order, and nulls such as a missing quantity or isQuick
        // are not defaulted here.
        return cartService.addCart(platformId, customerId, salesType, salesId, activeNo, quantity, isQuick, shoppingType);
    }

    @Override
    public BaseJsonVo removeCartProduct(String customerId, String saleId, String shoppingType) {
        // The item is identified by customerId and saleId together with shoppingType.
        return cartService.removeCartProduct(customerId, saleId, shoppingType);
    }

}
