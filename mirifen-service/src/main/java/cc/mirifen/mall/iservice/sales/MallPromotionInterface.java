/*
 * Declares the promotion service. It fetches a promotion entity or view, builds promotion and
 * index views from ids, entities or prepay card batches, and checks a view. It also tracks
 * per-customer purchase limits and supports admin listing and adding of promotion products. Built
 * views come back wrapped in BaseJsonVo, while plain lookups return the entity or view directly.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import com.github.pagehelper.PageInfo;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;

public interface MallPromotionInterface {
    /**
     * Builds from prepay card batches rather than a promotion id. The id-based overload below also
     * takes a quantity and an isCheckCard flag.
     */
    BaseJsonVo<MallPromotionVO> buildPromotionVO(List<PrepayCardBatchEntity> cardBatches);

    int getPromotionDeliveryType(String promotionId);

    MallPromotionEntity getPromotion(String promotionId);

    List<MallPromotionVO> getCurrentPromotionList(Integer shopId, boolean isAllState);

    BaseJsonVo buildPromotionVO(String promotionId, Integer quantity, Boolean isCheckCard);

    /**
     * Void, so point values from the card items can only be written onto the passed view, as with
     * MallProductInterface.setProductPoint.
     */
    void setCardPoint(MallPromotionVO mallPromotionVO, List<PrepayCardItemEntity> items);

    BaseJsonVo checkPromotion(MallPromotionVO mallPromotionVO);

    /**
     * 修改更新限购次数
     * @param promotionId
     * @param customerId
     * @param quantity
     * @param payTime
     * @param payNo
     * @return
     */
    boolean updatePromotionLimitCount(String promotionId, String customerId, int quantity, Date payTime, String payNo);

    /**
     * Order-level overload: takes a whole main order and an isValid flag and reports through
     * BaseJsonVo. The overload above works on one promotion, customer and pay record and returns a
     * boolean.
     */
    BaseJsonVo updatePromotionLimitCount(MallMainOrderVo orderVo, boolean isValid);

    List<Map> findRecommendPromotions(Integer shopId);

    BaseJsonVo<MallIndexPromotionVo> buildIndexPromotionVo(String promotionId);

    BaseJsonVo<MallIndexPromotionVo> buildIndexPromotionVo(MallPromotionEntity product);

    /**
     * Only index-view builder that takes a customer id, and it returns a raw BaseJsonVo rather
     * than a typed one.
     */
    BaseJsonVo buildIndexPromotionVo(String promId, String customerId);

    String getPromotionUnit(String prolId);

    List<MallSelectDataVo> getOptionPromotionList(Integer shopId);

    /**
     * Of the two getPromotionByBindCode overloads, this one takes a promotion id and a depot code,
     * while the one below takes a bind code alone.
     */
    BaseJsonVo getPromotionByBindCode(String promotionId, String depCode);

    Map<String, List<String>> getPromotionPicUrlMap(String promotionId);

    BaseJsonVo getPromotionByBindCode(String bindCode);

    /**
     * Looks up by active number, though its parameter is named promotionId.
     */
    MallPromotionEntity getMallPromotionEntityByActiveNo(String promotionId);

    PageInfo getPromotionList(int pageNum, int pageSize, MallPromotionEntity query);

    BaseJsonVo addPromotionProduct(MallPromotionProductEntity promotionProduct);

    MallPromotionVO getPromotionVo(String promotionId);
}
