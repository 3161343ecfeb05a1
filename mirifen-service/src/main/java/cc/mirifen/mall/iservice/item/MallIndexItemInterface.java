/*
 * Declares the service for home-page index items and category navs. Items are read by nav id with
 * an optional type and select type. Nav product lists come in login, no-login and non-speedup
 * forms, and item detail is returned either as data or as a URL.
 */
package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.item.IndexItemEntity;
import cc.mirifen.mall.entity.item.IndexNavVo;

import java.util.List;

/**
 * navId is a String in these item lookups but an Integer in the product-list methods below.
 */
public interface MallIndexItemInterface {
    List<IndexItemEntity> getList(String navId);

    IndexItemEntity getIndexItemEntity(String navId, Integer type);

    IndexItemEntity getIndexItemEntity(String navId, Integer type, Integer selectType);

    BaseJsonVo getIndexNavProductList(Integer navId, String customerId, int type);

	IndexNavVo getIndexNavVo(String navId, String customerId, Integer type);

	BaseJsonVo getIndexNavProductListWithoutSpeedup(Integer navId, String customerId, int type);

    String getItemDetailUrl(String navId, int itemId, String customerId, int type, String itemType);

    BaseJsonVo getItemDetail(String navId, String customerId, int itemId, Integer type);

    BaseJsonVo getIndexNavProductListWithoutSpeedupNoLogin(Integer navId, String customerId, int type);

    /**
     * This overload filters by type, paraType, category and city, and returns nav objects directly
     * instead of a BaseJsonVo.
     */
    List<IndexNavVo> getIndexNavProductListWithoutSpeedupNoLogin(Integer type, String paraType, Integer CategoryId, String CityId);

    List<IndexNavVo> getIndexNavList(Integer isEffect);

    Integer getProductType(String itemId);

    /**
     * 复制类目
     */
    BaseJsonVo copyIndexItem();

    /**
     * 按会员等级的商品列表：vipLevel 大于 0 时单品价格取该等级的价格
     */
    BaseJsonVo getIndexNavProductList(Integer platformId, String customerId, int itemType, Integer vipLevel);
}
