package cc.mirifen.mall.service.pay.wechatpay;

import cc.mirifen.mall.service.pay.PayStrategyInterface;

import org.springframework.stereotype.Component;

/**
 * 微信支付小程序
 *
 */
@Component("wechatPay.wechatSubMiniPay")
public class MiniPayService extends WechatPayImpl implements PayStrategyInterface {

}
