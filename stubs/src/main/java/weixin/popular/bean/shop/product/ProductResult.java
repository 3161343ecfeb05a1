// Stand-in for the weixin-popular class weixin.popular.bean.shop.product.ProductResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop.product;

import weixin.popular.bean.BaseResult;

/**
 * Answer of shop/spu/add.
 */
public class ProductResult extends BaseResult {
}
