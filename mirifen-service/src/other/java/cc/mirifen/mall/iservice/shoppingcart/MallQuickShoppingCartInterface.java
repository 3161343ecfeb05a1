/*
 * Declares one operation that builds a quick cart from a customer's shopping cart and returns a
 * ServiceResult.
 */
package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.common.result.ServiceResult;

public interface MallQuickShoppingCartInterface {
    public ServiceResult buildQuickShoppingCartFromShoppingcart(Integer customerId,String cartId,Boolean checked);
}
