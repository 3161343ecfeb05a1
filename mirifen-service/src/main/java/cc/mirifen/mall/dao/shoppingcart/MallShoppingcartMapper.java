package cc.mirifen.mall.dao.shoppingcart;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.cms.dto.InteractionQueryDo;

/**
 * Every method here takes customerId and shoppingType, so cart rows are always addressed per
 * customer and per shopping type. checked is a Boolean and may be passed as null; salesType in
 * getAddProduct is an Integer and may be null too.
 */
@Mapper
public interface MallShoppingcartMapper extends BaseDao<MallShoppingcartEntity,Integer> {
    /**
     *
     * @param customerId 用户ID
     * @param salesType 销售类型 0普通商品 1预售商品
     * @param checked 是否选中
     */
    List<MallShoppingcartEntity> getWechatCartByType(@Param("customerId") String customerId,@Param("salesType") int salesType,
                                                     @Param("checked") Boolean checked, @Param("shoppingType") String shoppingType);
    /**
     * 获取购物车
     * @param customerId
     * @return
     */
    List<MallShoppingcartEntity> getWechatCart(@Param("customerId") String customerId, @Param("shoppingType") String shoppingType);

    /**
     * 加入购物车 查询当前销售商产品是否存在
     * @param salesId  销售商ID
     * @param salesType 商品类型  0普通商品 1预售商品
     * @param shoppingType 判断是团购商品还是普通商品
     */
    MallShoppingcartEntity getAddProduct(@Param("customerId") String customerId, @Param("salesType") Integer salesType, @Param("salesId") String salesId, @Param("speedUp") String speedUp,
                                         @Param("shoppingType") String shoppingType);

	/**
	 * 删除购物车商品
	 * @param customerId 客户ID
	 * @param salesId 商品关联ID
     * @param shoppingType 判断是团购商品还是普通商品
	 */
    int deleteCartProduct(@Param("customerId") String customerId, @Param("salesId") String salesId, @Param("shoppingType") String shoppingType);

    /**
     * Unlike the Boolean checked filters in this mapper, check is a primitive boolean and always
     * carries a value. The method returns void, so callers cannot tell how many rows changed.
     */
    void checkAll(@Param("customerId") String customerId, @Param("check")boolean check, @Param("shoppingType") String shoppingType);
    /**
     * Same flag as checkAll, narrowed by salesId. The product key binds as salesId here, while
     * getCartCountWithSaleId binds it as saleId.
     */
    void checkProduct(@Param("customerId") String customerId,@Param("salesId") String salesId, @Param("check") boolean check, @Param("shoppingType") String shoppingType);

    /**
     * 删除选中的或者取反的选中商品
     *  @param customerId 客户Id
     * @param checked true选中 false取反
     * @param isQuick 0不是 1闪购
     * @param shoppingType 团购，普通商品区分
     */
    int removeChecked(@Param("customerId") String customerId, @Param("checked") Boolean checked, @Param("isQuick")Integer isQuick, @Param("shoppingType") String shoppingType);

    /**
     * 购物车商品数量
     * @param customerId 客户Id
     * @param shoppingType 商品类型
     * @return
     */
    Integer getCartCount(@Param("customerId") String customerId, @Param("shoppingType") String shoppingType);

    /**
     * 获取购物车数量和商品
     * @param customerId 客户Id
     * @param shoppingType 商品类型
     * @return
     */
    List<Map<String,Integer>> getCartListCount(@Param("customerId") String customerId, @Param("shoppingType") String shoppingType);

    /**
     * 获取购物车商品数量
     * @param customerId   用户ID
     * @param saleId  商品关联id
     * @return  商品数量
     */
    Integer getCartCountWithSaleId(@Param("customerId") String customerId, @Param("saleId") String saleId, @Param("shoppingType") String shoppingType);

	List<GroupUserlDTO> getGroupUserlList(InteractionQueryDo queryDo);
}
