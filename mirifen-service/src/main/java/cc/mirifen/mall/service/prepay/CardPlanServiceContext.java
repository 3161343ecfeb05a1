/*
 * Sends a prepay card plan save to the handler bean for the card's type. Spring injects every
 * PrepayCardPlanHandle bean into a map keyed by bean name. saveOrderPlan looks up "card_" plus the
 * card type, so type 5 reaches the bean registered as card_5.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CardPlanServiceContext {

    private final Map<String, PrepayCardPlanHandle> cardPlanHandleMap = new ConcurrentHashMap<>();

    @Autowired
    public CardPlanServiceContext(Map<String, PrepayCardPlanHandle> cardPlanHandleMap) {
        // The field map is new and empty at this point, so the clear only guarantees that the copy
        // starts from nothing.
        this.cardPlanHandleMap.clear();
        cardPlanHandleMap.forEach((k, v) -> {
            PrepayCardPlanHandle handle = this.cardPlanHandleMap.put(k, v);
        });
    }

    public BaseJsonVo saveOrderPlan(PrepayCardDo prepayCardDo) {
        if (prepayCardDo.getCardType() != null) {
            try {
                // An unknown card type makes get return null. The resulting NullPointerException
                // is caught with any handler exception, and both end in the generic save-failed
                // error below.
                return cardPlanHandleMap.get("card_" + prepayCardDo.getCardType()).saveCardPlan(prepayCardDo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return BaseJsonVo.error("保存失败");
    }



}
