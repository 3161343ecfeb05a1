package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

/**
 * Coupon lookup, configuration and sending for activities. The send methods that return BaseJsonVo
 * report their outcome to the caller. The asynchronous ones return nothing, so the caller learns
 * no result from them.
 */
public interface ActiveCashticketInterface {
	/**
	 * 根据微信用户ID和优惠券编号获取优惠券
	 * @param bindCode
	 * @param cashticketCode
	 * @return
	 */
	public Integer getCashticketTicketId(String bindCode, String cashticketCode);

	/**
	 * 获取红包触发配置
	 * @param orderId
	 * @param actionCondition
	 * @return
	 */
	public List<RedpackageConfigDetailVo> getRedpackageConfigVoList(String orderId,Integer actionCondition);
	public List<RedpackageConfigDetailVo> getRedpackageConfigVoList(String orderId,Integer actionCondition, Integer status);

	/**
	 * 根据微信用户ID获取用户发送的优惠券
	 * @param bindCode
	 * @return
	 */
	public List<ActiveCashticketVo> getSelectCashticketByBindCode(String bindCode);

	/**
	 * 根据微信用户ID获取用户优惠券
	 * @param bindCode
	 * @return
	 */
	public BaseJsonVo getCashticketListByBindCode(String bindCode);

	/**
	 * 根据活动编号获取活动中的优惠券列表
	 * @param activeId
	 * @param status 0 ：仅选中的  其他：所有
	 * @return
	 */
	public List<ActiveCashticketVo> getActiveCashticketList(String activeId, Integer status);

	/**
	 * 根据类型赠送活动优惠券
	 * @param customerId
	 * @param catchType
	 * @param openId
	 * @param giveCount 0代表所有 其他代表具体的数量
	 * @param notifyCenter
	 * @return
	 */
	public BaseJsonVo sendTicket4CustomerType(String customerId, String catchType, String openId, Integer giveCount, boolean notifyCenter);

	/**
	 * 根据微信码赠送活动优惠券
	 * @param customerId
	 * @param catchType
	 * @param openId
	 * @param giveCount 0代表自动配置 其他代表具体的数量
	 * @param notifyCenter
	 * @return
	 */
	public BaseJsonVo sendTicket4Base(String customerId, String catchType, String openId, Integer giveCount, boolean notifyCenter);

	/**
	 * 根据微信码赠送活动优惠券
	 * @param customerId
	 * @param catchType
	 * @param orderAmount
	 * @param openId
	 * @param giveCount 0代表自动配置 其他代表具体的数量
	 * @param notifyCenter
	 * @return
	 */
	public BaseJsonVo sendTicket4Base(String customerId, String catchType, double orderAmount, String openId,
									  Integer giveCount, boolean notifyCenter, boolean takecash);

	/**
	 * giveCount follows the rule of the overloads above: 0 means use the configured count, and any
	 * other value is the exact number to send. The trailing wngosendcoupon flag is what separates
	 * this from the seven-argument version.
	 */
	public BaseJsonVo sendTicket4Base(String customerId, String catchType, double orderAmount, String openId,
									  Integer giveCount, boolean notifyCenter, boolean takecash, boolean wngosendcoupon);

	/**
	 * 根据微信码赠送活动优惠券-异步，与上面方法功能一样
	 * @param customerId
	 * @param catchType
	 * @param openId
	 * @param giveCount 0代表自动配置 其他代表具体的数量
	 * @param notifyCenter
	 */
    void sendTicket4BaseAsynchronous(String customerId, String catchType, String openId, Integer giveCount, boolean notifyCenter);


	/**
	 * A six-argument call binds here and a five-argument call to the overload above. activeId
	 * takes the position catchType has there, and retryTask exists only in this form.
	 */
	void sendTicket4BaseAsynchronous(String customerId, String activeId, String openid, Integer couponCount, boolean isPush, boolean retryTask);

	/**
	 * 根据BindCode获取优惠券
	 * @param bindCode
	 * @return
	 */
	public List<ActiveCashticketEntity> getBindCodeActiveCashticketList(String bindCode);

	/**
	 * 活动删除优惠券配置
	 * @param id
	 * @return
	 */
	public BaseJsonVo deleteCouponConfig(Integer id);

	/**
	 * 活动增加优惠券配置
	 * @param activeId
	 * @param json
	 * @return
	 */
	public BaseJsonVo saveActiveCoupon(String activeId, String json);

	/**
	 * 根据BindCode删除优惠券
	 * @param bindCode
	 * @return
	 */
	public BaseJsonVo deleteCouponConfigByBindCode(String bindCode);

}
