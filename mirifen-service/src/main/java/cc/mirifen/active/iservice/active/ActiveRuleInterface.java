/*
 * Declares saving, lookup and copying of an activity's rules, keyed by bind code.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

public interface ActiveRuleInterface {

    /**
     * 保存营销活动规则配置信息
     * @param activeRule
     * @param cashticketList
     * @return
     */
    BaseJsonVo saveActiveRule(ActiveRuleEntity activeRule, List<ActiveCashticketEntity>cashticketList);


    /**
     * Picks a rule by bind code and quantity. The next overload takes the bind code alone.
     */
    ActiveRuleEntity getRuleByQuantity(String bindCode, Integer quantity);

    ActiveRuleEntity getRuleByQuantity(String bindCode);

    List<ActiveRuleEntity> getRuleList(String bindCode);

    /**
     * Filters a bind code's rules by a product id passed as a String.
     */
    List<ActiveRuleEntity> getRuleListByBindCodeAndProId(String bindCode, String productId);

	public BaseJsonVo copyActiveRule(ActiveEntity copyTo, String copyFrom);
}
