/*
 * Service contract for prepaid card batches keyed by Integer. It covers paged listing from a
 * PageForm, creating a batch, adding a given number of cards to a batch and deleting one by ID.
 * Promotion-keyed queries check whether a promotion is used, recommend a batch, or list batches as
 * String maps.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface PrepayCardBatchInterface extends BaseInterface<PrepayCardBatchEntity, Integer> {

    /**
     * 分页获取会员卡批次信息
     */
    PageInfo cardBatchesByPage(PageForm pageForm, PrepayCardBatchEntity doorType);

    /**
     * 新增会员卡批次
     */
    BaseJsonVo addBatch(PrepayCardBatchEntity cardBatch);


    /**
     * 批次里面加卡
     */
    BaseJsonVo addBatchCards(Integer batchId, Integer num);

    /**
     * 删除批次
     */
    BaseJsonVo delBatch(Integer batchId);

    /**
     * 判断活动有没有被卡批次使用
     */
    Boolean promotionIsUsed(String promotionId);

    /**
     * 获取可用卡批次
     */
    PrepayCardBatchEntity getRecommendCardBatch(String promotionId);

    /**
     * 获取可用卡批次列表
     */
    List<Map<String, String>> getCardBatchHaveFree(String promotionId);

    /**
     * Takes a batch ID, a single String holding free IDs, and a count, and returns a list of batch
     * entities.
     */
    List<PrepayCardBatchEntity> getCardBatchIdList(Integer batchId, String freeIds, Integer num);
}
