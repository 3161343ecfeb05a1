/*
 * Spring service for cash ticket rule entities keyed by Integer, meeting
 * ActiveCashticketRuleInterface through the generic operations inherited from BaseService.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCashticketRuleMapper;
import cc.mirifen.active.entity.active.ActiveCashticketRuleEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketRuleInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ActiveCashticketRuleService extends BaseService<ActiveCashticketRuleEntity, Integer> implements ActiveCashticketRuleInterface {
	@Resource private ActiveCashticketRuleMapper activeCashticketRuleMapper;


	
}
