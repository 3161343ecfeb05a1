/*
 * Service contract for prepaid card log records; saveCardPlanLog reports its outcome through a
 * BaseJsonVo rather than returning the saved entity.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardLogEntity;

public interface PrepayCardLogInterface extends BaseInterface<PrepayCardLogEntity, Integer> {
    BaseJsonVo saveCardPlanLog(String cardNo, Integer cardBatchId, Integer dataType, String workerName);
}
