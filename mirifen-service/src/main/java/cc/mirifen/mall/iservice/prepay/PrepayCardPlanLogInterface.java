/*
 * Service contract for card plan log records, which are written by planId.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanLogEntity;

public interface PrepayCardPlanLogInterface extends BaseInterface<PrepayCardPlanLogEntity, Integer> {
    BaseJsonVo saveCardPlanLog(Integer planId, String remark);
    /**
     * Overload that also takes an explicit status.
     */
    BaseJsonVo saveCardPlanLog(Integer planId, String remark, Integer status);
    /**
     * Targets a log by its own Integer id, not by planId.
     */
    BaseJsonVo updateLogStatus(Integer id, Integer status);
}
