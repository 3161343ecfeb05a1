/*
 * Registers WechatPayImpl under the Spring bean name wechatPay.wechatSubWapPay as a payment
 * strategy, declaring no members itself.
 */
package cc.mirifen.mall.service.pay.wechatpay;

import cc.mirifen.mall.service.pay.PayStrategyInterface;

import org.springframework.stereotype.Component;

@Component("wechatPay.wechatSubWapPay")
public class WechatWapPaySerice extends WechatPayImpl implements PayStrategyInterface{

}
