/*
 * Registers WechatPayImpl as the Spring payment-strategy bean named wechatPay.wechatSubPay, adding
 * no members of its own.
 */
package cc.mirifen.mall.service.pay.wechatpay;

import cc.mirifen.mall.service.pay.PayStrategyInterface;

import org.springframework.stereotype.Component;

@Component("wechatPay.wechatSubPay")
public class WechatPayService extends WechatPayImpl implements PayStrategyInterface{
	
}
