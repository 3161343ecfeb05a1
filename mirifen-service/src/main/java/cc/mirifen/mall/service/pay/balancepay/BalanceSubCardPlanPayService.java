/*
 * Registers the inherited BalancePayService payment behaviour as the Spring bean
 * balancePay.balanceSubCardPlanPay, adding nothing of its own.
 */
package cc.mirifen.mall.service.pay.balancepay;

import cc.mirifen.mall.service.pay.PayStrategyInterface;

import org.springframework.stereotype.Component;

@Component("balancePay.balanceSubCardPlanPay")
public class BalanceSubCardPlanPayService extends BalancePayService implements PayStrategyInterface {
}
