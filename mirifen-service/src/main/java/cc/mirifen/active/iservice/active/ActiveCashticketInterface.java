/*
 * Declares the coupon operations of the activity module. It covers changing a ticket's status,
 * sending tickets by batch, by customer type or by base rules, and reading tickets and red-package
 * configuration by bind code or activity number. It also covers deleting coupon configuration and
 * copying it from an activity or another bind code. Most send methods are overloads of one another
 * that add an order amount, a threshold flag, a coupon-type flag, or a channel id with a
 * distribution code. Most results come back wrapped in BaseJsonVo.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface ActiveCashticketInterface{

    /**
     * Reports the outcome only as a boolean rather than a BaseJsonVo, and takes ticketId as a
     * primitive int, so a null id cannot be passed.
     */
    public boolean updateCashticketStatus(int ticketId, String customerId, CashStatusEnum status);

    public BaseJsonVo sendCashticketByTicketBatchId(String ticketBatchId, String openId, Integer num);

    /**
     * The parameter is spelled bingCode here and in getCashticketByBindCode, while the other
     * bind-code methods name it bindCode.
     */
    public List<Integer> getCashticketTicketId(String bingCode, String customerId);

    public List<RedpackageConfigDetailVo> getRedpackageConfigVoList(String activeNo, Integer itemType);

    /**
     * Same query as the two-argument overload with an extra createType argument; callers with no
     * createType use the shorter form.
     */
    public List<RedpackageConfigDetailVo> getRedpackageConfigVoList(String activeNo, Integer itemType, Integer createType);

    /**
     * Returns a single ActiveCashticketVo. getCashticketListByBindCode wraps its result in
     * BaseJsonVo, and getSelectCashticketByBindCode returns a plain list of the same VO type.
     */
    public ActiveCashticketVo getCashticketByBindCode(String bingCode);

    public BaseJsonVo getCashticketListByBindCode(String bindCode);

    public BaseJsonVo sendTicket4CustomerType(String customerId, String activeNo, String bindCode, Integer customerType, Integer sendType, boolean isSaveRecord);

    /**
     * Same as the overload above with createType appended after isSaveRecord.
     */
    public BaseJsonVo sendTicket4CustomerType(String customerId, String activeNo, String bindCode, Integer customerType, Integer sendType, boolean isSaveRecord, Integer createType);

    public BaseJsonVo sendTicket4Base(String customerId, String activeNo, String bindCode, Integer sendType, boolean isSaveRecord);

    /**
     * Differs from the next overload only by the trailing moreThan flag; its meaning is documented
     * on the overload that also takes couponType.
     */
    BaseJsonVo sendTicket4Base(String customerId, String activeNo, double orderAmount, String bindCode, Integer sendType, boolean isSaveRecord, boolean moreThan);

    BaseJsonVo sendTicket4Base(String customerId, String activeNo, double orderAmount, String bindCode, Integer sendType, boolean isSaveRecord);

    /**
     * 发送优惠券
     *
     * @param customerId 用户id
     * @param activeNo 活动编号
     * @param orderAmount 订单金额
     * @param bindCode 二维码
     * @param sendType 发送类型
     * @param isSaveRecord 是否保存记录
     * @param moreThan 是否根据最低订单金额发券 true：满足条件的都会发放 ，false：根据最接近的金额发放
     */
    BaseJsonVo sendTicket4Base(String customerId, String activeNo, double orderAmount, String bindCode, Integer sendType, boolean isSaveRecord, boolean moreThan, boolean couponType);

    /**
     * 带渠道id和分销关系码的调用，发券同不带渠道的重载
     */
    BaseJsonVo sendTicket4Base(String customerId, String activeNo, String bindCode, Integer sendType, boolean isSaveRecord, Integer chanId, String ncpBat);

    /**
     * Channel-aware counterpart of the seven-argument amount overload; it keeps that parameter
     * order and appends chanId and ncpBat.
     */
    BaseJsonVo sendTicket4Base(String customerId, String activeNo, double orderAmount, String bindCode, Integer sendType, boolean isSaveRecord, boolean moreThan, Integer chanId, String ncpBat);

    /**
     * Longest overload, with ten parameters: the couponType form plus chanId and ncpBat.
     * orderAmount is a primitive double here and in every amount overload, so an amount must
     * always be passed as a number, never null.
     */
    BaseJsonVo sendTicket4Base(String customerId, String activeNo, double orderAmount, String bindCode, Integer sendType, boolean isSaveRecord, boolean moreThan, boolean couponType, Integer chanId, String ncpBat);

    /**
     * 每天首次购买订单赠送券
     */
    void sendTicket4BaseAsynchronous(String customerId, String activeNo, String orderNo, Integer sendType, boolean isSaveRecord);

    /**
     * Takes an order number rather than an amount and returns void, so no BaseJsonVo result
     * reaches the caller; moreThan is its only addition over the overload above.
     */
    void sendTicket4BaseAsynchronous(String customerId, String activeNo, String orderNo, Integer sendType, boolean isSaveRecord, boolean moreThan);

    public List<ActiveCashticketEntity> getBindCodeActiveCashticketList(String bindCode);

    public BaseJsonVo deleteCouponConfig(Integer id);

    /**
     * Reads inputs from the raw HttpServletRequest alongside the counts and types. couponType is a
     * String here, unlike the boolean couponType of sendTicket4Base.
     */
    public BaseJsonVo sendCashticket(HttpServletRequest request,Integer sendType,Integer sendNum,Integer activeType,String condition,String couponType);

	/**
	 * 根据微信用户ID获取用户发送的优惠券
	 * @param bindCode
	 * @return
	 */
	public List<ActiveCashticketVo> getSelectCashticketByBindCode(String bindCode);

    /**
     * 复制活动的优惠券配置到新的bindCode
     */
    BaseJsonVo copyActiveCoupon(ActiveEntity sourceAct, String bindCode);

    /**
     * 复制二维码的优惠券配置到新的bindCode
     */
    BaseJsonVo copyActiveQrCodeCoupon(String sourceBindCode, String bindCode);
}
