/*
 * Declares the product service. It looks up single products and shop product lists, and builds
 * product and index views for a customer, quantity, depot or bind code, wrapped in BaseJsonVo. It
 * also classifies a cart's or list's transport and self-pickup mode as int codes, and covers admin
 * work such as adding products and paging sale items. Many builders are overloads that differ only
 * in which of depot code, bind code, in-store flag, image omission and check flags the caller
 * supplies.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.scrm.entity.material.SaleItem;

/**
 * @Description:商品表(MallProduct)表服务接口
 */
public interface MallProductInterface {
    /**
     * Takes only a sku id, whereas MallProductPicInterface.getProductPicUrlMap takes a product id
     * and a proType.
     */
    Map<String, List<String>> getProductPicUrlMap(String skuId);

    MallProductEntity getProduct(String productId);

    List<MallProductEntity> getAllProductList(Integer shopId);

    List<MallProductEntity> getOnAndShowProductList(Integer shopId);

    /**
     * Adds a showUnCheck flag to the one-argument overload above.
     */
    List<MallProductEntity> getOnAndShowProductList(Integer shopId, boolean showUnCheck);

    PageInfo getProductList(int draw, int pageSize, MallProductEntity product);

    BaseJsonVo findProductByToken(String token, Integer shopId);

    /**
     * Fullest builder. Beyond customer, quantity and product, it takes proxy, depot and inventory
     * codes, prepay and in-store flags, a bind code and a stock id.
     */
    BaseJsonVo<MallProductVO> buildProductVO(String customerId, Integer quantity, String productId, String proxyId, String depCode, String invCode, Boolean isPrepay, Boolean isInStore, String bindCode, String stockId);

    /**
     * Returns a raw BaseJsonVo, while the overloads around it declare MallProductVO as the payload
     * type.
     */
    BaseJsonVo buildProductVO(String proId, Integer quantity, String depCode, Boolean isInStore, Boolean omitImg);

    /**
     * Only builder with a checkOnWay flag, and it takes no depot code.
     */
    BaseJsonVo<MallProductVO> buildProductVO(String proId, Integer quantity, Boolean omitImg, Boolean checkOnWay);

    /**
     * Returns void, so any point values it derives from the prepay card items can only land on the
     * passed view.
     */
    void setProductPoint(MallProductVO vo, List<PrepayCardItemEntity> prepayCardItems);

    /**
     * 判断类型 如果含有预购商品 和 正常商品 则返回ERROR
     *
     * @param list
     * @return
     */
    int getTransportType(MallShoppingcartVO list);

    /**
     * Quantity is a primitive int here, unlike the Integer quantity the builders take, so callers
     * cannot pass null.
     */
    BaseJsonVo checkProduct(MallProductEntity product, String customerId, String depCode, int quantity);

    /**
     * 判断类型 如果含有自提商品和非自商品 则返回ERROR
     *
     * @param entities
     * @return error :组合无法后，
     * freeOrSelf:免运费 ，
     * free:免运费,
     * self :自提
     */
    int getSelfMode(MallShoppingcartVO entities);

    /**
     * Counterparts of getSelfMode that work on plain lists of product, group or promotion views
     * instead of a cart.
     */
    int getProductSelfMode(List<MallProductVO> list);

    int getGroupSelfMode(List<MallGroupVO> list);

    int getPromotionSelfMode(List<MallPromotionVO> list);

    List<Map> findRecommendProducts(Integer shopId);

    BaseJsonVo buildIndexProductVo(String proId, String depCode);

    /**
     * The index-view overloads differ in whether they take a bind code, a depot code and an
     * in-store flag. The last one in the interface also takes a check flag and a vip level.
     */
    BaseJsonVo<MallIndexProductVo> buildIndexProductVo(String productId, String bindCode, boolean isInstore);

    BaseJsonVo<MallIndexProductVo> buildIndexProductVo(String productId);

    BaseJsonVo<MallIndexProductVo> buildIndexProductVo(String productId, boolean isInstore);

    BaseJsonVo<MallIndexProductVo> getMallIndexProductVoPrice(MallIndexProductVo mallIndexProductVo, String depCode);

    List<MallSelectDataVo> getOptionProductList(Integer shopId);

    /**
     * Second getTransportType overload: takes order-group product entities rather than a cart and
     * still returns an int.
     */
    int getTransportType(List<MallOrderGroupProductEntity> products);

    List<MallProductEntity> getProductListByGroupId(String productCategoryId);

    void autoProductStateByDownDate();

    /**
     * Third getTransportType overload: takes cart views and a TransportTypeEnum and returns a cart
     * view instead of an int.
     */
    MallShoppingcartVO getTransportType(List<MallShoppingcartVO> sceneProductVO, TransportTypeEnum transportTypeEnum);

    /**
     * Looks up by barcode, though the argument is named proxyId, the same name buildProductVO
     * gives one of its codes.
     */
    MallProductEntity getProductByBarcode(String proxyId);

    /**
     * 获取上架的产品列表
     *
     * @return
     */
    List<MallProductEntity> getOnProductList(Integer siteId);

    /**
     * 通过ID获取获取产品具体信息
     * @param id
     * @return
     */
    MallProductResInfoDto getProductInfoById(String id);

    /**
     * Product-level counterpart of MallPromotionProductInterface.getNotFreePromotionProducts.
     */
    List<MallProductEntity> getNotFreeProductList();

    /**
     * 添加商品
     *
     * @param mallProductEntity
     * @return
     */
    BaseJsonVo addProduct(MallProductEntity mallProductEntity);

    /**
     * 获取销售项列表
     * @param pageNum
     * @param pageSize
     * @param q
     * @return
     */
    PageInfo<SaleItem> getSaleItemList(int pageNum, int pageSize, String q);

    /**
     * vipLevel 大于 0 时价格取该会员等级的价格
     */
    BaseJsonVo<MallIndexProductVo> buildIndexProductVo(String productId, boolean check, int vipLevel);
}
