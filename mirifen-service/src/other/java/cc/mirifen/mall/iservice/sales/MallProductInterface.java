package cc.mirifen.mall.iservice.sales;

import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductLineEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.scrm.entity.material.SaleItem;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Product catalogue service. Most listings are scoped by an Integer siteId, but buildProductVO and
 * checkProduct take siteId as a String. getTransportType is overloaded for a cart and for order
 * group products. Self-pickup mode is returned as an int, worked out separately for product, group
 * and promotion lists. buildProductVO takes the product id and count plus user, remark, site,
 * group, leader-order flag, self flag, order id and an extra parameter string.
 */
public interface MallProductInterface
{

    /**
     * 获取根据productID获取产品信息
     *
     * @param productId
     */
    MallProductEntity getProduct(String productId);

    /**
     * 获取根据productID获取产品信息_primarykey
     *
     * @param productId
     * @return
     */
    MallProductEntity getProductById(String productId);

    /**
     * 获取所有的产品列表
     *
     * @return
     */
    List<MallProductEntity> getAllProductList(Integer siteId);

    /**
     * 获取上架的产品列表
     *
     * @return
     */
    List<MallProductEntity> getOnProductList(Integer siteId);

    /**
     * 获取上架的产品列表
     *
     * @return
     */
    List<MallProductEntity> getOnAndShowProductList(Integer siteId);

    /**
     * 获取符合查询条件的产品分页列表
     *
     * @param pageIndex
     * @param pageSize
     * @param product
     * @return
     */
    PageInfo getProductList(int pageIndex, int pageSize, MallProductEntity product);

    /**
     * 查找出产品的数据
     *
     * @param productId
     * @param count
     */
    BaseJsonVo buildProductVO(String productId, Integer count, String userId, String remark, String siteId, String groupId,
                              Boolean leaderOrder, Boolean self, String orderId, String extendParam);

    /**
     * 根据购物车获得自提方式
     *
     * @param cartVO 购物车
     * @return
     */
    int getTransportType(MallShoppingcartVO cartVO);

    /**
     * 校验产品
     *
     * @param product
     * @return
     */
    BaseJsonVo checkProduct(MallProductEntity product, String userId, String siteId, int count);

    /**
     * 获得自提模式
     *
     * @param cartVO
     * @return
     */
    int getSelfMode(MallShoppingcartVO cartVO);

    /**
     * 获取商品自提模式
     *
     * @param mallOrderGroupProductEntities
     * @return
     */
    int getProductSelfMode(List<MallProductVO> mallOrderGroupProductEntities);

    /**
     * 获取产品组自提模式
     *
     * @param mallOrderGroupProductEntities
     * @return
     */
    int getGroupSelfMode(List<MallGroupVO> mallOrderGroupProductEntities);

    /**
     * 获得活动自提模式
     * 
     * @param mallOrderGroupProductEntities
     * @return
     */
    int getPromotionSelfMode(List<MallPromotionVO> mallOrderGroupProductEntities);

    /**
     * 查找出推荐的产品
     *
     * @return
     */
    List<Map> findRecommendProducts(Integer siteId);

    /**
     * 删除产品
     *
     * @param product
     * @return
     */
    BaseJsonVo delProduct(MallProductEntity product);

    /**
     * 添加商品
     *
     * @param mallProductEntity
     * @return
     */
    BaseJsonVo addProduct(MallProductEntity mallProductEntity);
    /**
     * 导入商品
     * @param siteId
     * @return
     */
    BaseJsonVo importProduct(Integer siteId);

    /**
     * 下拉框获取产品列表
     *
     * @return
     */
    List<MallSelectDataVo> getOptionProductList(Integer siteId);

    /**
     * 下拉框获取产品列表的下线的
     * @param siteId
     * @return
     */
    List<MallSelectDataVo> getOptionProductList4OffSale(Integer siteId);

    /**
     * 获取产品类型列表
     *
     * @return
     */
    List<MallProductLineEntity> getProductTypeList(Integer siteId);

    /**
     * 获取产品类型
     *
     * @return
     */
    MallProductLineEntity getProductType(Integer line);

    /**
     * 根据购物车获得自提方式
     *
     * @param mallOrderGroupProductEntities
     * @return
     */
    int getTransportType(List<MallOrderGroupProductEntity> mallOrderGroupProductEntities);

    /**
     * Products belonging to one group, looked up by group id.
     */
    List<MallProductEntity> getProductListByGroupId(String groupId);

    /**
     * 到有效期后自动下架
     */
    void autoProductStateByDownDate();

    /**
     * 通过类型获取商品列表
     * @param type
     * @return
     */
    public List<MallProductEntity> getProductByProType(String type);


    /**
     * Lists products matching the given entity.
     */
    List<MallProductEntity> getList(MallProductEntity entity);

    /**
     * 通过ID获取获取产品具体信息
     * @param id
     * @return
     */
    MallProductResInfoDto getProductInfoById(String id);

    /**
     * 获取销售项列表
     * @param pageNum
     * @param pageSize
     * @param q
     * @return
     */
    PageInfo<SaleItem> getSaleItemList(int pageNum, int pageSize, String q);

    /**
     * 获取商品的销售项列表
     * @param pageNum
     * @param pageSize
     * @param q
     * @param pid
     * @param siteId
     * @return
     */
    PageInfo getSaleItemList4Product(int pageNum, int pageSize, String q, String pid, Integer siteId);

    /**
     * 获取商品在所有站点下的最低销售价
     * @param pid
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<Map<String, Object>> getProductPriceList(String pid, Integer pageNum, Integer pageSize);

    /**
     * Takes no site argument, unlike the site-scoped listings above.
     */
    List<MallProductEntity> getNotFreeProductList();

}
