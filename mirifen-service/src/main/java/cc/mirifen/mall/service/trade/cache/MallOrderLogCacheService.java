/*
 * Saves a JSON snapshot of an order's settlement data as one log row through the log mapper. The
 * result is wrapped in a BaseJsonVo: success after the insert, or an error message for null input
 * or any exception.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderLogMapper;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;
import cc.mirifen.mall.entity.trade.MallOrderLogEntity;
import cc.mirifen.mall.iservice.trade.MallOrderLogCacheInterface;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderLogCacheService extends BaseService implements MallOrderLogCacheInterface {

    @Autowired
    protected MallOrderLogMapper mallOrderLogMapper;

    /**
     * 保存结算实体
     */
    @Override
    public BaseJsonVo saveOrderLog(MallOrderEntitiesVo orderEntitiesVo) {
        try {
            // A null argument skips the insert and falls through to the error result instead of
            // throwing.
            if (orderEntitiesVo != null) {
                MallOrderLogEntity mallOrderLogEntity = new MallOrderLogEntity();
                mallOrderLogEntity.setContent(JsonUtils.toJson(orderEntitiesVo, false));
                mallOrderLogEntity.setCreateTime(new Date());
                // The row is flagged successful because it is written only on this path.
                mallOrderLogEntity.setIssuccess(1);
                mallOrderLogEntity.setOperator("mall.system");
                // getOrderMainEntity() must be non-null, or the NullPointerException is caught
                // below and the caller gets the error result.
                mallOrderLogEntity.setSummary(orderEntitiesVo.getOrderMainEntity().getOrderMainNo());
                mallOrderLogMapper.insertSelective(mallOrderLogEntity);
                return BaseJsonVo.success("");
            }
        }
        catch (Exception e) {
            // Failures are printed and swallowed, so callers see only the error response.
            e.printStackTrace();
        }
        return BaseJsonVo.error("保存失败");
    }

}
