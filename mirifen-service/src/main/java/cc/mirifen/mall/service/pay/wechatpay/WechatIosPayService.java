/*
 * iOS app variant of WeChat payment, a Spring bean whose behaviour all comes from WechatPayImpl.
 */
package cc.mirifen.mall.service.pay.wechatpay;

import cc.mirifen.mall.service.pay.PayStrategyInterface;

import org.springframework.stereotype.Component;

@Component("wechatPay.wechatSubIosPay")
public class WechatIosPayService extends WechatPayImpl implements PayStrategyInterface {




}
