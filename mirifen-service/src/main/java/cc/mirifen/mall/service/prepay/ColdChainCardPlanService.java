/*
 * Plan handler for card type 4, registered as card_4. It only edits an existing plan detail: it
 * loads the detail by the request's detail id and passes it to editePland from the base class. A
 * request without a detail id gets the plan-does-not-exist error.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("card_4")
public class ColdChainCardPlanService extends PrepayPlanBaseService implements PrepayCardPlanHandle {

    @Autowired
    @Lazy
    private PrepayCardPlanDetailInterface prepayCardPlanDetailService;

    @Override
    public BaseJsonVo saveCardPlan(PrepayCardDo prepayCardDo) throws Exception {
        if (prepayCardDo.getDetailedId() != null) {
            PrepayCardDetailEntity prepayCardDetailEntity = prepayCardPlanDetailService.selectByPrimaryKey(prepayCardDo.getDetailedId());
            return editePland(prepayCardDo, prepayCardDetailEntity, prepayCardPlanDetailService);
        }
        return BaseJsonVo.error("计划不存在");
    }

}
