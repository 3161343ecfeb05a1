/*
 * Lets a resigned staff member claim each requested ticket batch at most once per calendar month.
 * It looks up the customer's mobile in the user service and requires status -1 and cashStatus 1.
 * It then asks the mapper, for every batch in the list, for this customer's claims created since
 * the first of the current month. Denials are thrown as RuntimeExceptions, while a failed user
 * lookup is returned as is. It is registered as bean 2_ActiveCashticketRuleType.
 */
package cc.mirifen.active.service.active.cash_rule;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveCashticketRuleEntity;
import cc.mirifen.apiinvoke.baseservice.UserInvoke;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.cashticket.CashticketCustomerMapper;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("2_ActiveCashticketRuleType")
public class ResignedEmployCheck implements ActiveCashticketRuleCheckInterface {

    @Lazy
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private UserInvoke userInvoke;
    @Autowired
    private CashticketCustomerMapper cashticketCustomerMapper;

    /**
     * Converts a date to a Date at midnight in the JVM's default zone; a null input gives null.
     */
    private Date LocalDateTodate(LocalDate localDate) {
        if (localDate != null) {
            ZoneId zone = ZoneId.systemDefault();
            Instant instant = localDate.atStartOfDay().atZone(zone).toInstant();
            Date date = Date.from(instant);
            return date;
        }
        return null;
    }

    @Override
    public BaseJsonVo check(ActiveCashticketRuleEntity rule, List<ActiveCashticketEntity> list, String customerId) {
        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
        if (StringUtils.isEmpty(customerEntity.getMobile())) {
            // Here a missing mobile throws, whereas EmployCheck returns an error result.
            throw new RuntimeException("未绑定手机号");
        }
        BaseJsonVo<Map<String, Object>> userMapResult = userInvoke.getUserInfoByMobile(customerEntity.getMobile());
        if (userMapResult.isSuccess()) {
            Integer status = Integer.valueOf(userMapResult.getValue().get("status").toString());
            if (Objects.equals(status, Integer.valueOf(-1))) {
                Integer cashStatus = Integer.valueOf(userMapResult.getValue().get("cashStatus").toString());
                if (Objects.equals(cashStatus, Integer.valueOf(1))) {
                    // 是离职员工且状态是转正的，并且当月没有领取过优惠券
                    LocalDate localDate = LocalDate.of(LocalDate.now().getYear(), LocalDate.now().getMonth(), 1);
                    Date date = LocalDateTodate(localDate);
                    // One batch already claimed this month rejects the whole request. An empty
                    // list skips the loop and succeeds.
                    for (ActiveCashticketEntity cashticketEntity : list) {
                        List<CashticketCustomerEntity> cashList = cashticketCustomerMapper.getCashticketListByCreateDate(date, customerId, cashticketEntity.getTicketBatchId());
                        if (CollectionUtils.isNotEmpty(cashList)) {
                            throw new RuntimeException("领取失败,当月优惠券已领取");
                        }
                    }
                    return BaseJsonVo.success("");

                }
            }
            // Reached when status is not -1 or cashStatus is not 1. The rule's description text is
            // preferred as the message.
            throw new RuntimeException(StringUtils.isNotEmpty(rule.getDescText()) ? rule.getDescText() : "没有领取权限,请联系管理员");

        } else {
            return userMapResult;
        }

    }
}
