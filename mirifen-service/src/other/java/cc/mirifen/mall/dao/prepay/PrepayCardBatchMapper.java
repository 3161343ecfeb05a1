/*
 * MyBatis mapper for prepaid card batches. It mixes row-map listings with entity lookups by order
 * number, customer and card type.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PrepayCardBatchMapper extends BaseDao<PrepayCardBatchEntity, Integer> {

    /**
     * batchType is a nullable Integer, and the statement decides how a null value filters.
     */
    List<Map<String, Object>> getPageList(@Param("batchName") String batchName,@Param("batchType") Integer batchType);

    List<Map<String, Object>> getNumCardList(@Param("batchName") String batchName);

    /**
     * Single-row result: null when no batch matches, and MyBatis throws if several do.
     */
    PrepayCardBatchEntity getRecommendCardBatch(@Param("orderMainNo") String orderMainNo);

    List<Map<String, String>> getCardBatchHaveFree(@Param("customerId") String customerId);

    /**
     * 获取指定条件下的充值卡批次信息
     */
    List<PrepayCardBatchEntity> getCardBatchIdList(@Param("cardType")Integer cardType, @Param("itemId")String itemId, @Param("itemType")Integer itemType);
}
