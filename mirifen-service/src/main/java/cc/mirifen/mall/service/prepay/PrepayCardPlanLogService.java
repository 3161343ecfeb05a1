/*
 * Keeps log rows keyed by a plan detail id. The two-argument save delegates to the three-argument
 * one, which builds a timestamped entity and inserts it selectively. updateLogStatus fetches every
 * row for a detail id and rewrites each one's status in a separate update.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardPlanLogMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanLogEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanLogInterface;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PrepayCardPlanLogService extends BaseService<PrepayCardPlanLogEntity,Integer> implements PrepayCardPlanLogInterface{

    @Resource
    PrepayCardPlanLogMapper prepayCardPlanLogMapper;


    @Override
    public BaseJsonVo saveCardPlanLog(Integer detailId, String message) {
        // Without an explicit status, logs are saved with status 0.
        return saveCardPlanLog(detailId,message,0);
    }

    @Override
    public BaseJsonVo saveCardPlanLog(Integer detailId, String message, Integer status) {
        PrepayCardPlanLogEntity logEntity = new PrepayCardPlanLogEntity();
        logEntity.setCreateTime(new Date());
        logEntity.setMessage(message);
        logEntity.setPlanDetailedId(detailId);
        logEntity.setStatus(status);

        if(insertSelective(logEntity) >0) {
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.error("保存失败");
    }

    @Override
    public BaseJsonVo updateLogStatus(Integer planDetailId, Integer status) {
        // The one search object serves first as the query filter and then, after the fetch, as the
        // update template for each row.
        PrepayCardPlanLogEntity search = new PrepayCardPlanLogEntity();
        search.setPlanDetailedId(planDetailId);
        List<PrepayCardPlanLogEntity> lst = this.getList(search);
        if(lst != null && lst.size() > 0) {
            for ( PrepayCardPlanLogEntity planLogEntity : lst) {
                search.setId(planLogEntity.getId());
                // Clearing the detail id keeps the selective update from writing it, so only
                // status changes on the row named by id.
                search.setPlanDetailedId(null);
                search.setStatus(status);
                updateByPrimaryKeySelective(search);
            }
        }
        // Success is returned even when no rows matched.
        return BaseJsonVo.success("");
    }
}
