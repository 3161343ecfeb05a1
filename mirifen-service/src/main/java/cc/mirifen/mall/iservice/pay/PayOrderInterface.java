package cc.mirifen.mall.iservice.pay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.AliPayNotifyEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.pay.WechatNotifyEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;

import java.math.BigDecimal;
import java.util.Map;
import java.util.SortedMap;

/**
 * type is a String in topay but an int in againTopay. payClose and refundApply are overloaded. The
 * two payClose forms are all Strings and differ only in count and order: (paymentId, mallId,
 * payType) and (paymentSerial, payType). In the long payRefund the parameter order differs from
 * the documented list: the refund entity comes first and isWeixin comes last.
 */
public interface PayOrderInterface {
    /**
     * 获取支付参数
     * @param mallId    用户ID（带入）
     * @param orderId   订单ID（带入）
     * @param type      是多次支付还是单次支付（带入）
     * @return          PayOutputEntity 具体参数看此类
     * */
    public cc.mirifen.mall.entity.pay.PayOutputEntity topay(String mallId, String orderId, String type);

    /**
     * 同上；cardPayAmount 为充值卡订单的点卡支付金额，为空时按订单金额减支付金额
     */
    public cc.mirifen.mall.entity.pay.PayOutputEntity topay(String customerId, String orderMainNo, String ip, java.math.BigDecimal cardPayAmount);

    /**
     * 重新获取支付参数（订单过期后的支付）
     * @param mallId    用户ID（带入）
     * @param orderId   订单ID（带入）
     * @param type      是多次支付还是单次支付（带入）
     * @param openId    微信openID或者支付宝账号（带入）
     * @return          PayOutputEntity 具体参数看此类
     * */
	cc.mirifen.mall.entity.pay.PayOutputEntity againTopay(String mallId, String orderId, int type, String openId);

	/**
     * 支付宝支付回调
     * @param notify   支付宝回调数据实体
     * */
    public BaseJsonVo aliPayWapNotify(AliPayNotifyEntity notify);

	/**
	 * 微信支付回调
	 * @param notify   微信回调数据实体
	 * */
    BaseJsonVo wechatPayNotify(WechatNotifyEntity notify);

	/**
	 * Takes the raw notification map rather than a typed entity like the Alipay and WeChat
	 * callbacks.
	 */
	BaseJsonVo cmbPayNotify(Map<String, Object> notifyMapdata);

	/**
	 * 支付查询
	 * @param paymentId   支付ID
	 * */
	BaseJsonVo paySearch(String paymentId);

	/**
	 * 关闭支付
	 * @param mallId  商城用户id(检验)
	 * @param paymentId  支付ID
	 * */
	BaseJsonVo payClose(String paymentId, String mallId, String payType);

	/**
	 * 退款
	 * @param mallId  商城用户id(检验)
	 * @param outRequestNo  订单退款操作流水号
	 * @param paymentId  支付ID
	 * @param isWeixin   是否是微信支付
	 * @param allFee     总金额
	 * @param backFee    退款总金额
	 * @param description 备注
	 * */
    BaseJsonVo payRefund(MallRefundEntity refund,String paymentId, String mallId, String outRequestNo, BigDecimal allFee, BigDecimal backFee, String description, String errorDeilvery, boolean isWeixin);

	/**
	 * 微信退款回调
	 * @param notifyData  微信回调数据（map类型，外部接口写好了，无需去官网查看参数意义）
	 * */
    BaseJsonVo wechatRefundNotify(SortedMap<String, String> notifyData);

    /**
     *
     * @param paymentSerial
     * @param payType
     * @return
     */
    BaseJsonVo payClose(String paymentSerial, String payType);

    /**
     * 申请退款
     * @param backPayment 支付流水ID
     * @param refundId 退钱流水ID
     * @return
     */
    public BaseJsonVo refundApply(String backPayment, int refundId);

    /**
     * 申请退款
     * @param backPayment 支付流水ID
     * @param refundId 退钱流水ID
     * @param refundDesc 退款说明
     * @return
     */
    public BaseJsonVo refundApply(String backPayment, int refundId, String refundDesc);

    /**
     * 部分支付退款回写
     * @param paymentCode   微信支付ID
     * @param refundFee     微信退款金额
     * @param refundBack    网仓退款金额
     * @param refundBalance 余额退款金额
     * @param refundQian    千丰退款金额
     */
    public BaseJsonVo payRefund(String paymentCode, BigDecimal refundFee, BigDecimal refundBack, BigDecimal refundBalance, BigDecimal refundQian);

    /**
     * Takes no arguments, so it acts on whatever state the implementation selects.
     */
    BaseJsonVo fixBalancePay();

    /**
     * Also argument-free, and distinct from the parameterized payRefund overloads.
     */
    public BaseJsonVo refundPay();

    BaseJsonVo mikeRefund(MallOrderMainEntity main, MallRefundEntity refundEntity, MallRefundPayDetailEntity detailEntity);
}
