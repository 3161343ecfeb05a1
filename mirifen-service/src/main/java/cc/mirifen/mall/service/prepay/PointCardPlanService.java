/*
 * Handler for card type 3, registered as card_3. Its saveCardPlan returns null, so
 * CardPlanServiceContext passes null back to its own caller for this type.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;

import org.springframework.stereotype.Service;

@Service("card_3")
public class PointCardPlanService extends PrepayPlanBaseService implements PrepayCardPlanHandle {

    @Override
    public BaseJsonVo saveCardPlan(PrepayCardDo prepayCardDo) {
        return null;
    }

}
