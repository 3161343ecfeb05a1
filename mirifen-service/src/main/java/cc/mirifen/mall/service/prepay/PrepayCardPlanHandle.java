/*
 * Contract for saving a prepay card's plan, returning a JSON result.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;

public interface PrepayCardPlanHandle {
    BaseJsonVo saveCardPlan(PrepayCardDo card) throws Exception;
}
