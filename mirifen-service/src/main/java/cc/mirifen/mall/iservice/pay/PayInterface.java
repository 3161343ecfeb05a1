/*
 * Payment service contract covering several steps: starting payments, handling asynchronous
 * notifications from Alipay, WeChat Pay and CMB, querying, closing and refunding payments, and
 * handling WeChat refund notifications. Each method reports its result in a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.pay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.WechatNotifyEntity;
import cc.mirifen.mall.entity.pay.WechatRefundNotifyEntity;

import java.util.List;
import java.util.Map;

public interface PayInterface {
    /**
     * Takes a whole list of payment inputs in one call rather than a single payment.
     */
    BaseJsonVo pay(List<PayInputEntity> payInputEntities);

    /**
     * 支付宝支付异步通知
     */
    BaseJsonVo aliPayWapNotify(PayInputEntity notify);

    /**
     * 微信支付异步通知
     */
    BaseJsonVo wechatPayNotify(WechatNotifyEntity notify);

    /**
     * 招行支付回调
     */
    BaseJsonVo cmbPayNotify(Map<String, Object> params);

    /**
     * 支付查询
     */
    BaseJsonVo paySearch(PayInputEntity payInput);

    //付款关闭
    BaseJsonVo payClose(PayInputEntity payInputEntity);

    /**
     * 退款
     *
     * @param payInputEntity 退款请求
     */
    BaseJsonVo payRefund(PayInputEntity payInputEntity);

    /**
     * 微信退款回调
     */
    BaseJsonVo wechatRefundNotify(WechatRefundNotifyEntity notify);
}
