/*
 * Accepts a customer only if their current order count lies within the rule's begin and end
 * bounds. It is registered under the bean name 1_ActiveCashticketRuleType.
 */
package cc.mirifen.active.service.active.cash_rule;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveCashticketRuleEntity;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("1_ActiveCashticketRuleType")
public class OrderNumCheck implements ActiveCashticketRuleCheckInterface {

    @Lazy
    @Autowired
    private CustomerInterface customerInterface;

    @Override
    public BaseJsonVo check(ActiveCashticketRuleEntity rule, List<ActiveCashticketEntity> list, String customerId) {
        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
        // A customer with no recorded count is treated as having 0 orders.
        if (customerEntity.getCurrentOrderCount() == null) {
            customerEntity.setCurrentOrderCount(0);
        }

        // The range is half-open, with begin inclusive and end exclusive. For example, with begin
        // 0 and end 1, a customer with 0 orders passes and one with 1 order fails.
        boolean flag = customerEntity.getCurrentOrderCount() >= rule.getBegin() && customerEntity.getCurrentOrderCount() < rule.getEnd();

        if (!flag) {
            // On failure the rule's description text becomes the error message, or an empty
            // message if none is set.
            return BaseJsonVo.error(StringUtils.isNotEmpty(rule.getDescText()) ? rule.getDescText() : "");
        } else {
            return BaseJsonVo.success("");
        }
    }
}
