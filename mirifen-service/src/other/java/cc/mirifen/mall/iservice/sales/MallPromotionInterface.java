/*
 * Contract for sales promotions: admin CRUD and online/offline switching, per-channel lookup of
 * running promotions, checking and assembling promotion VOs, tracking per-product purchase limits,
 * and sales and price reports. Paged queries return a PageHelper PageInfo, while actions report
 * through a BaseJsonVo. The limit counter is exposed two ways: per product with an explicit time
 * and key, or for a whole main order with a rollback flag.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.user.MallUserEntity;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface MallPromotionInterface {

    /**
     * 设置活动上下线
     * @param promotionNo
     * @return
     */
    BaseJsonVo setOnlineOrOffLine(String promotionNo ,MallUserEntity us);
    /**
     * The Integer type overload narrows the listing further; the three-argument form below has no
     * such filter.
     */
    PageInfo getPromotionList(int pageNum, int pageSize, MallPromotionEntity query, Integer type);

    PageInfo getPromotionList(int pageNum, int pageSize, MallPromotionEntity query);

    MallPromotionEntity getPromotion(String promotionNo);

    BaseJsonVo addPromotion(MallPromotionEntity promotion, int currentCardTypeId);

    BaseJsonVo updatePromotion(MallPromotionEntity promotion);

    BaseJsonVo delPromotion(String promotionNo);

    BaseJsonVo changePromotion(String promotionNo);

    BaseJsonVo addPromotionProduct(MallPromotionProductEntity promotionProduct);

    BaseJsonVo findCurrentPromotion(Integer channel);

    /**
     * Returns the VO list directly. withStockMoniter is a plain boolean, unlike the nullable
     * Boolean isMain taken by buildPromotionVO.
     */
    List<MallPromotionVO> getCurrentPromotionList(Integer channel, boolean withStockMoniter);

    BaseJsonVo buildPromotionVO(String promotionNo, Integer channel, Boolean isMain);

    BaseJsonVo checkPromotion(MallPromotionVO promotion);

    /**
     * The per-product form answers with a plain boolean and takes the purchase time and a key
     * explicitly, unlike the order-level overload below, which returns a BaseJsonVo.
     */
    boolean updatePromotionLimitCount(String promotionNo, String productNo, int goodsCount, Date now, String key);

    BaseJsonVo updatePromotionLimitCount(MallMainOrderVo mainOrder, boolean isRollBack);

    List<Map> findRecommendPromotions(Integer channel);

    List<MallSelectDataVo> getOptionPromotionList(Integer promotionType);


	/**
	 * 根据活动编号获取活动信息
	 *
	 * @param linkNo
	 * @return
	 *
	 */
	public MallPromotionEntity getMallPromotionEntityByActiveNo(String linkNo);

    /**
     * 根据活动id和商品id获取销量（发货确认的才是确认的）
     * @param promotionNo 活动id
     * @param productNo 商品id
     * @param sort 排序asc：升序，desc：降序
     * @return 销量（包含了相应属性）
     */
    List<Map<String, Object>> getPromotionOrder(String promotionNo, String productNo, String sort);


    /**
     * 获取活动类型为0、1的正在进行中的活动列表
     * @param channel channel 渠道(0 : 小程序, 1 : 微站点 )
     * @return
     */
    List<Map<String, Object>> getActivePromotions(String channel);


    /**
     * 获取正在进行中的活动列表
     * @param activeType
     * @return
     */
    List<Map<String, Object>> getActivePromotionsByActiveType(Integer activeType);

    /**
     * 获取活动价格列表（后台使用）
     * @param promotionNo 活动id
     * @param price 商品价格
     * @return
     */
    PageInfo<Map<String, Object>> getPromotionPriceList(String promotionNo, Integer price, Integer stockCount);

    /**
     * 获取活动价格列表（后台使用）
     * @param promotionNo 活动id
     * @param price 商品价格
     * @return
     */
    PageInfo<Map<String, Object>> getPromotionAndProductPriceList(String promotionNo, String orderBy, Integer price, Integer names);
}
