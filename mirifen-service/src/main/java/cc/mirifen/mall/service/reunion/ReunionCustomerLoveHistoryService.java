/*
 * Spring service for reunion love history records. The inherited BaseService supplies generic
 * entity operations keyed by Integer, and the one method added here passes share statistics
 * straight to the mapper.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionCustomerLoveHistoryMapper;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveHistoryEntity;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveHistoryInterface;

import java.math.BigDecimal;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ReunionCustomerLoveHistoryService extends BaseService<ReunionCustomerLoveHistoryEntity, Integer> implements ReunionCustomerLoveHistoryInterface {

    @Resource
    private ReunionCustomerLoveHistoryMapper reunionCustomerLoveHistoryMapper;

    /**
     * 统计指定用户分享的有效邀请的数量
     * 分享过的
     *
     * @param customerId
     * @param bindCode
     * @return
     */
    @Override
    public Map<String, java.math.BigDecimal> countShareLove(String customerId, String bindCode) {
        // ReunionCustomerLoveService.shareData reads the returned map under the keys shareCount
        // and shareLoveSum, and treats a null shareLoveSum as zero.
        return reunionCustomerLoveHistoryMapper.countShareLove(customerId, bindCode);
    }

}
