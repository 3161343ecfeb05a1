/*
 * Service contract for card recommendations keyed mostly by order main number, with one lookup by
 * customer. Queries return entities or view objects, and the two updates report success as
 * booleans.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendVO;

import java.util.List;

public interface PrepayCardRecommendInterface extends BaseInterface<PrepayCardRecommendEntity, Integer> {
    List<PrepayCardRecommendVO> getLastRecommendList(String customerId);

    BaseJsonVo recommendCards(String orderMainNo);

    PrepayCardRecommendEntity getEnableRecommendByOrderMainNo(String orderMainNo);

    boolean updateRecommendSuccessByOrderMainNo(String orderMainNo);

    /**
     * Selects by customer and usedNums rather than by order main number.
     */
    PrepayCardRecommendDetailEntity getEnableRecommendDetail(String customerId, Integer usedNums);

    /**
     * Stores the given card batch id against the recommendation for that order.
     */
    boolean updateRecommendBatchIdByOrderMainNo(String orderMainNo, Integer cardBatchId);

    PrepayCardRecommendDetailEntity getRecommendDetail(String orderMainNo);
}
