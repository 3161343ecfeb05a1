/*
 * Plan handler for card type 1, registered as card_1. A request without a detail id is handed to
 * the order plan service's saveDeliverRule, together with the request's platform id. A request
 * with a detail id loads that plan detail and edits it through editePland from the base class.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;
import cc.mirifen.mall.iservice.prepay.PrepayCardOrderPlanInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("card_1")
public class NumCardPlanService extends PrepayPlanBaseService implements PrepayCardPlanHandle {

    @Autowired
    PrepayCardOrderPlanInterface prepayCardOrderPlanService;

    @Autowired
    @Lazy
    private PrepayCardPlanDetailInterface prepayCardPlanDetailService;

    @Override
    public BaseJsonVo saveCardPlan(PrepayCardDo prepayCardDo) {
        // A new plan is created by saving its delivery rule, and the result from the order plan
        // service is returned as is.
        if(prepayCardDo.getDetailedId() == null){
            return  prepayCardOrderPlanService.saveDeliverRule(prepayCardDo,prepayCardDo.getPlatformId());
        }
        PrepayCardDetailEntity prepayCardDetailEntity = prepayCardPlanDetailService.selectByPrimaryKey(prepayCardDo.getDetailedId());
        return editePland(prepayCardDo, prepayCardDetailEntity, prepayCardPlanDetailService);
    }
}
