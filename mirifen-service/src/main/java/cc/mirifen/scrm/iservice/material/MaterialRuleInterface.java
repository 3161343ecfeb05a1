/*
 * Declares one call that applies a rule code to a list of route customers from a given begin date.
 */
package cc.mirifen.scrm.iservice.material;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.scrm.entity.route.RouteCustomerRuleVo;

import java.util.Date;
import java.util.List;

public interface MaterialRuleInterface{

    BaseJsonVo processRule(String ruleCode, List<RouteCustomerRuleVo> customers, Date beginDate);
}
