/*
 * Declares the prepaid card service. Cards are created after order payment or from external store
 * orders, exchanged by code, bound to customers by order, counted and topped up, and updated on
 * refunds. The service also pushes finish, expiry, progress and activation messages, and extends
 * BaseInterface for PrepayCardEntity keyed by String.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.math.BigDecimal;

/**
 * Card ids are Strings, unlike the Integer ids of batches, items and plan details.
 */
public interface PrepayCardInterface extends BaseInterface<PrepayCardEntity, String> {

	/**
	 * 获取套餐已优惠金额
	 * @param prepayCardId 预付款卡ID
	 * @return
	 */
	public BaseJsonVo<BigDecimal> getSpecialTotal(String prepayCardId);

	public BaseJsonVo refundOrderPlanNum(String cardId, Integer planId, Integer num);

	/**
	 * These push methods take no card argument; pushActivedMessage also has an overload for one
	 * given card.
	 */
	public BaseJsonVo pushFinshMessage();

	public BaseJsonVo pushExpiredMessage();
	public BaseJsonVo pushProcessMessage();
	public BaseJsonVo pushActivedMessage();
	public BaseJsonVo pushActivedMessage(PrepayCardEntity card);

	public void setCardStatus(String batchCardCode);

	public BaseJsonVo orderRefundUpdateCardPlanStatus(String orderId);

    /**
     * Counterpart of orderRefundUpdateCardPlanStatus for an order refunded in full.
     */
    public BaseJsonVo orderAllRefundUpdateCardPlanStatus(String orderId);

	/**
	 * Returns an int, unlike most methods here, which return BaseJsonVo.
	 */
	public int updateCardCount(PrepayCardEntity entity);

	/**
	 * 新会员卡支付成功
	 * @param orderId
	 * @return
	 */
	public BaseJsonVo orderPaySuccessCreateCard(String orderId);

	/**
	 * Overload that takes the order main entity itself instead of its id.
	 */
	public BaseJsonVo orderPaySuccessCreateCard(MallOrderMainEntity vo);

	/**
	 * 外部店铺寄存订单生成卡：count 为配送次数，customerId 为空时卡待领取；同一订单已有卡时报错
	 */
	public BaseJsonVo<PrepayCardEntity> activateCustomCard(Integer batchId, String orderNo, BigDecimal totalAmount, int count, String shopId, String customerId);

	/**
	 * 会员卡兑换
	 * @param code
	 * @param cardBatchCode
	 * @return
	 */
	public BaseJsonVo exchange(String code,String cardBatchCode);

	/**
	 * 会员卡兑换并登记购卡订单：成功时 value 为兑换的卡；orderNo 非空时记为卡的订单号，并以 phone 把该订单绑定到客户
	 */
	public BaseJsonVo exchange(String customerId, String card, String orderNo, String phone);

	/**
	 * 寄存订单（抖店等外部店铺）领卡：以 mobile 把订单绑定到客户，订单生成的卡及其配送计划归该客户
	 */
	public BaseJsonVo bindOrder(String customerId, String orderNo, String mobile);

	/**
	 * 经 tmall 服务解密抖店订单，value 为服务返回的解密结果
	 */
	public BaseJsonVo testDecodeDouOrder(String orderNo);

	/**
	 * 获取某类卡的总余额
	 */
	public BaseJsonVo<BigDecimal> getSpecialTotal(String customerId, Integer cardType);

	/**
	 * 用户剩有多少可用卡
	 */
	public int getHasCardNum(String customerId);

	/**
	 * 以 search 的非空字段为条件，剩余次数加上 entity 的 remainCount，并写入 entity 的 updateTimeStamp
	 */
	public int updatePlusByEntity(PrepayCardEntity entity, PrepayCardEntity search);

	/**
	 * 订单绑定客户后推荐补差价卡；orderMainNo 为空时处理全部可推荐订单
	 */
	public BaseJsonVo execPrepayRecommends(String orderMainNo, String openId, String phone);

	public BaseJsonVo fixCardCustomer();
}
