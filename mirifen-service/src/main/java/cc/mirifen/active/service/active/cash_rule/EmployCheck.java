/*
 * Passes only customers who are currently employed staff. It reads the customer's mobile number,
 * looks it up in the user service and accepts a status of 1.
 */
package cc.mirifen.active.service.active.cash_rule;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveCashticketRuleEntity;
import cc.mirifen.apiinvoke.baseservice.UserInvoke;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public class EmployCheck implements ActiveCashticketRuleCheckInterface {
    @Autowired
    private UserInvoke userInvoke;
    @Lazy
    @Autowired
    private CustomerInterface customerInterface;

    /**
     * The rule and the ticket list are not consulted here; the result depends only on the
     * customer's employment status.
     */
    @Override
    public BaseJsonVo check(ActiveCashticketRuleEntity activeCashticketRuleEntity, List<ActiveCashticketEntity> list, String customerId) {

        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
        if (customerEntity.getCurrentOrderCount() == null) {
            customerEntity.setCurrentOrderCount(0);
        }

        if (StringUtils.isEmpty(customerEntity.getMobile())) {
            return BaseJsonVo.error("未绑定手机号");
        }

        BaseJsonVo<Map<String, Object>> userMapResult = userInvoke.getUserInfoByMobile(customerEntity.getMobile());
        if (userMapResult.isSuccess()) {
            // The value map must hold a "status" key whose text parses as an integer; a missing
            // key or a non-numeric value throws instead of returning an error.
            Integer status = Integer.valueOf(userMapResult.getValue().get("status").toString());
            if (Objects.equals(status, Integer.valueOf(1))) {
                // 在职
                return BaseJsonVo.success("");
            }
            return BaseJsonVo.error("非在职员工");

        } else {
            // A failed lookup is returned unchanged, so the caller sees the user service's own
            // error.
            return userMapResult;
        }
    }
}
