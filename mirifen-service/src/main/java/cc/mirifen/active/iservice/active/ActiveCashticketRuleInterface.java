package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveCashticketRuleEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * 代金券发放规则接口
 */
public interface ActiveCashticketRuleInterface extends BaseInterface<ActiveCashticketRuleEntity, Integer> {

}
