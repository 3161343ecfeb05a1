/*
 * Declares the shopping-cart service. It builds a customer's cart, counts and checks it, adds and
 * removes items, and reads stored cart records, recommendations and delivery dates. Nearly every
 * operation takes a customer id, a user id and a promotionType string. Most return a BaseJsonVo
 * wrapper rather than a bare value. Customer ids are Integer in most build, count and edit calls
 * but String in the getShoppingCart lookups and a few others, so callers must convert between the
 * two forms.
 */
package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;

import java.util.List;

import zipkin.internal.Nullable;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.mall.entity.deliver.DeliverDateVo;

/**
 * Several operations are overloaded: removeCartProduct has two variants and getShoppingCart has
 * three, chosen only by parameter types. Adding or changing a parameter type can therefore move an
 * existing call to a different overload without any error.
 */
public interface MallShoppingcartInterface {

    //计算购物车(勾选)
    BaseJsonVo buildShoppingcartFromShoppingcart(Integer customerId, String userId, Boolean isChecked, int type, String promotionType);

    //计算购物车(可以勾选)
    BaseJsonVo buildShoppingcartFromShoppingcart(Integer customerId, String userId, Boolean isChecked, String promotionType);

    //获取“预计出货日”
    BaseJsonVo<String> getEarlyDeliverDate(Integer customerId, String userId, CustomerAddressVo addressVo, String deliverAddressId, Integer addressBelongs, String promotionType);

    //获取商品－普通商品分组，可能有集合团购，但有限购&&抢购分组，将不展示在页面上
    BaseJsonVo<List<MallProductVO>> buildShoppingcartProducts(String userId, Boolean isNormal, String promotionType);

    //获取商品－分组-分组商品列表
    BaseJsonVo buildShoppingcartGroups(String userId, Boolean isNormal, String promotionType);

    //获取商品-符合集合团购－可加购－集合商品列表
    BaseJsonVo buildShoppingcartPromotions(String userId, Boolean isNormal, String promotionType);

    //获取推荐商品
    void collectProducts(MallShoppingcartVO mallShoppingcartVO);

    //获取购物车SKU数
    BaseJsonVo buildCartCount(Integer customerId, String userId, String promotionType);

    //获取购物车明细数
    BaseJsonVo buildCartListCount(Integer customerId, String userId, String promotionType);

    //获取某个SKU数
    BaseJsonVo buildCartCountWithSaleId(Integer customerId, String userId, String promotionType, String saleId);

    /**
     * 构建购物车
     * @param customerId
     * @param userId
     * @param addressVo
     * @param isNormal
     * @param promotionType 0：普通商品 1：积分兑换商品
     * @return
     */
    BaseJsonVo buildCart(Integer customerId, String userId, CustomerAddressVo addressVo, Boolean isNormal, String promotionType);
    /**
     * Removes a single cart row by its cache id; the next overload removes by customer, user and
     * promotion type instead.
     */
    BaseJsonVo removeCartProduct(Integer cartCacheId);
    BaseJsonVo removeCartProduct(String customerId, String userId, String promotionType);
    BaseJsonVo removeCartChecked(Integer customerId, String userId, Boolean isNormal, Integer addressId, String promotionType);
    BaseJsonVo findAddOnProducts(Integer customerId, String userId, Integer region, String promotionType);
    BaseJsonVo checkCart(Integer customerId, String userId, Integer addressBelongs, String promotionType, String groupLimit);
    BaseJsonVo removeCartInvalid(Integer customerId, String userId, String promotionType);
    /**
     * Quantity and productId are boxed Integers, so the signature alone does not rule out null
     * values.
     */
    BaseJsonVo addCart(Integer customerId, String userId, Integer productId, String searchId, String promotionType, Integer quantity, Boolean isNormal, String createUser);
    /**
     * The result is a raw List<Object>, so callers must cast each element themselves.
     */
    List<Object> findRecommends(Integer customerId, String userId);
    public BaseJsonVo buildEmptyCart();

	/**
	 * Returns one entity, selected by customer, user and logisticId.
	 */
	MallShoppingcartEntity getShoppingCart(String customerId, String userId, String logisticId);

    /**
     * cartId is annotated as nullable, so callers may pass null for it while customerId and userId
     * carry no such mark.
     */
    public List<MallOrderCacheInItemVo> getCacheInItemVoByShoppingCart(String customerId, @Nullable String cartId, String userId);

    /**
     * 获取潜在客户数据
     * @param interactionQueryDo
     * @return
     */
    List<GroupUserlDTO> getGroupUserlList(InteractionQueryDo interactionQueryDo);

    /**
     * 用户按营销码（bindCode）加入购物车的商品
     */
    List<MallShoppingcartEntity> getShoppingCart(String customerId, String bindCode);

    /**
     * salesType is a primitive int here, so unlike the boxed parameters elsewhere it cannot be
     * null.
     */
    MallShoppingcartEntity getShoppingCart(String customerId, String salesId, int salesType, String bindCode);

    /**
     * 单个商品/套装/促销的可配送日期
     */
    BaseJsonVo<List<DeliverDateVo>> getDeliverDateList(Integer platformId, String customerId, String itemId, Integer productType, Integer quantity, String shoppingType);
}
