/*
 * Contract for the shopping cart: building cart views for a user and channel, adding and removing
 * items, pruning invalid or checked lines, checking status, and suggesting add-on and recommended
 * products. It also has a separate query for potential-customer group users. The build methods
 * come in layers, keyed either by user and channel or by shoppingcartNo, for products, groups and
 * promotions.
 */
package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;

import java.util.List;

public interface MallShoppingcartInterface {

    /**
     * 获取潜在客户数据
     * @param interactionQueryDo
     * @return
     */
    List<GroupUserlDTO> getGroupUserlList(InteractionQueryDo interactionQueryDo);
    /**
     * The int type overload adds a type selector; the overload below omits it.
     */
    BaseJsonVo buildShoppingcartFromShoppingcart(Integer userId, String channel, Boolean isBuy, int type);

    BaseJsonVo buildShoppingcartFromShoppingcart(Integer userId, String channel, Boolean isBuy);

    BaseJsonVo buildShoppingcartProducts(String shoppingcartNo, Boolean isBuy);

    BaseJsonVo buildShoppingcartGroups(String shoppingcartNo, Boolean isBuy);

    BaseJsonVo buildShoppingcartPromotions(String shoppingcartNo, Boolean isBuy);

    void collectProducts(MallShoppingcartVO shoppingcartVO);

    BaseJsonVo buildCart(Integer userId, String channel, CustomerAddressVo defaultAddressVo, Boolean withCartProduct);

    BaseJsonVo addCart(Integer userId, String channel, Integer type, String sku, String groupNo, Integer source, Boolean groupPromotionProduct);

    /**
     * Removal works by cart product id, or by group number plus product number in the overload.
     */
    BaseJsonVo removeCartProduct(Integer cartProductId);

    BaseJsonVo removeCartProduct(String groupNo, String productNo);

    BaseJsonVo removeCartInvalid(Integer userId, String channel);

    BaseJsonVo removeCartChecked(Integer userId, String channel, Boolean isBuy, Integer type);

    BaseJsonVo findAddOnProducts(Integer userId, String channel, Integer type);

    BaseJsonVo checkCart(Integer userId, String channel, Integer status, String cartNo);

    List<Object> findRecommends(Integer type);

    BaseJsonVo buildEmptyCart();
}
