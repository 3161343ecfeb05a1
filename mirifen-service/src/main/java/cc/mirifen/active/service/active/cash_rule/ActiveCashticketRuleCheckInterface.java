/*
 * Contract for cash-ticket rule validators: given a rule, the tickets being claimed and a customer
 * id, return a success or error result.
 */
package cc.mirifen.active.service.active.cash_rule;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveCashticketRuleEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

/**
 * 红包领取规则校验接口
 */
public interface ActiveCashticketRuleCheckInterface {

    BaseJsonVo  check(ActiveCashticketRuleEntity rule,List<ActiveCashticketEntity> activeCashticketEntities, String customerId);
}
