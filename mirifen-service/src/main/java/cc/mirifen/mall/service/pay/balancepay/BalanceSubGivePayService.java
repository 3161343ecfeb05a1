/*
 * Registers the inherited BalancePayService payment behaviour as the Spring bean
 * balancePay.balanceSubGivePay, adding nothing of its own.
 */
package cc.mirifen.mall.service.pay.balancepay;

import cc.mirifen.mall.service.pay.PayStrategyInterface;

import org.springframework.stereotype.Component;

@Component("balancePay.balanceSubGivePay")
public class BalanceSubGivePayService extends BalancePayService implements PayStrategyInterface {
}
