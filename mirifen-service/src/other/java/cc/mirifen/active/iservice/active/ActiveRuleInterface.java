/*
 * Declares activity rule management. It covers saving rules with or without cash-ticket lists,
 * deleting by unid, looking up rules by binding code and quantity or by proId, listing rules,
 * reading target counts, and copying rules.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

public interface ActiveRuleInterface {

    public BaseJsonVo saveActiveRule(ActiveRuleEntity activeRuleEntity);

    public BaseJsonVo saveActiveRule(ActiveRuleEntity activeRuleEntity, List<ActiveCashticketEntity> activeCashticketEntityList);
    public BaseJsonVo saveActiveRuleByProId(ActiveRuleEntity activeRuleEntity, List<ActiveCashticketEntity> activeCashticketEntityList);
    /**
     * Deletes by a primitive int unid and reports success as a boolean, not as BaseJsonVo.
     */
    public boolean deleteActiveRule(int unid);

    /**
     * The two overloads share a name but not a key: one matches by binding code and quantity, the
     * other by proId alone.
     */
    ActiveRuleEntity getRuleByQuantity(String bindCode, Integer quantity);
    ActiveRuleEntity getRuleByQuantity(String proId);
    /**
     * The one-argument form takes a binding code, while the two-argument form takes an activity
     * number and a type.
     */
    List<ActiveRuleEntity> getRuleList(String bindCode);

	Integer getTargetNum(String activeNo, Integer quantity);

	List<ActiveRuleEntity> getRuleList(String activeNo, String type);

	public BaseJsonVo copyActiveRule(ActiveEntity copyTo, String copyFrom);
}
