/*
 * Inserts customer love-history records through the mapper and reports whether a row was written.
 * The class is a BaseService keyed by Integer ids.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionCustomerLoveHistoryMapper;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveHistoryEntity;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveHistoryInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ReunionCustomerLoveHistoryService extends BaseService<ReunionCustomerLoveHistoryEntity, Integer> implements ReunionCustomerLoveHistoryInterface {

    @Resource
    private ReunionCustomerLoveHistoryMapper reunionCustomerLoveHistoryMapper;

    @Override
    public boolean insertHistory(ReunionCustomerLoveHistoryEntity historyEntity) {
        // A null entity returns false without reaching the mapper.
        if (historyEntity == null) return false;
        int result = reunionCustomerLoveHistoryMapper.insertSelective(historyEntity);
        // A positive count from insertSelective is reported as success, and zero or a negative
        // count as failure.
        return result > 0;
    }

}
