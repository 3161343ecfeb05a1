package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.active.entity.active.IndexActiveCardVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.MyPrepayCardVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBaseVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailProductItemVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mallapi.dto.prepay.DouDianPrepayPlanDTO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The card lookups and refunds here take card ids as Strings. Detail and plan ids are mixed
 * between String and Integer.
 */
public interface PrepayCardOrderPlanInterface {

	/**
	 * Takes a customerId. The interface method of the same name in PrepayCardPlanDetailInterface
	 * takes a cardId.
	 */
	public List<PrepayCardDetailEntity> getPointPrepayCardDetailEntityList(String customerId);

	/**
	 * 获取用户会员卡信息
	 * */
	BaseJsonVo getCardInfo(String platform);

	/**
	 * 预付卡定订购(新增)
	 */
	BaseJsonVo saveOrderPlan(PrepayCardDo prepayCardDo, String customerId);

	/**
	 * The id is a boxed Integer, while detail ids elsewhere are Strings.
	 */
	BaseJsonVo getOrderPlanDetail(Integer id);

	/**
	 * 根据商品进行制定的退款操作
	 * @param cardDetailId  退款的预付卡ID
	 * @param refundAmount  退款金额(套餐金额)
	 * @param reason     退款原因
	 * @return
	 */
	BaseJsonVo refundOrderPlan(String cardDetailId, BigDecimal refundAmount, List<PrepayCardDetailProductItemVo> items, String reason);

	/**
	 * 预付卡定订购修改（取消商品指定配送数量，退款）
	 * @param cardDetailId  预付卡ID
	 * @param cardPlanOrderCustomerRefId  商品ID
	 */
	BaseJsonVo refundOrderPlanNum(String cardDetailId, String cardPlanOrderCustomerRefId);

	/**
	 * Refunds against a whole card entity rather than one detail.
	 */
	BaseJsonVo refundCardNum(PrepayCardEntity entity, BigDecimal refundAmount, String reason);

	/**
	 * refundAll is a String, not a boolean, so its accepted values come from the implementation.
	 */
	BaseJsonVo refundOrderNum(PrepayCardDetailEntity detail, BigDecimal refundAmount, List<PrepayCardDetailProductItemVo> pis, String reason, String refundAll);

	/**
	 * 客户申请购卡订单退款（经 csms 售后）；orderNo 为空时按主订单退
	 */
	BaseJsonVo refundPrepayCardOrder(String orderMainNo, String orderNo, String customerId);

	/**
	 * 定订购详情（查询投递规则）
	 * @param customerId
	 */
	BaseJsonVo getOrderPlanList(String customerId);

	/**
	 * The one-argument form. The overload adds an Integer effective filter.
	 */
	List<PrepayCardBaseVo> getMyCardList(String customerId);

	/**
	 * 查询所有会员卡
	 * @param customerId
	 * @return
	 */
	BaseJsonVo getCardList(String customerId);

	/**
	 * 获取会员卡列表
	 */
	List<MyPrepayCardVo> getCardList(String customerId, Integer isSend);

	/**
	 * 我的会员卡， 所有
	 * @param customerId 会员ID
	 * @param effective 是否有效（正常，过期，套餐完成）
	 * @return
	 */
	public List<PrepayCardBaseVo> getMyCardList(String customerId, Integer effective);

	/**
	 * 我的会员卡， 查询历史套餐
	 * @param customerId 会员ID
	 * @param effective 是否有效（正常，过期，套餐完成）
	 * @return
	 */
	public List<PrepayCardBaseVo> getHistoryCardList(String customerId, Integer effective);

	/**
	 * 获取购买的非送货卡列表
	 * @return
	 */
	List<IndexActiveCardVo> getBuyCardList(String platform, int plateForm);

	/**
	 * 获取购买的非送货卡列表
	 * @param productType
	 * @return
	 */
	List<IndexActiveCardVo> getBuyCardList(String customerId, int productType, int plateForm);

	/**
	 * 购卡活动详情（按活动绑定码）
	 */
	BaseJsonVo getBuyCardList(String customerId, String bindCode);

	/**
	 * 存储投递信息
	 */
	BaseJsonVo saveDeliverRule(PrepayCardDo prepayCardDo, int userId);

	/**
	 * 外部店铺寄存订单：按各期计划生成卡的配送计划明细
	 */
	BaseJsonVo saveCustomDeliverRule(PrepayCardEntity card, List<DouDianPrepayPlanDTO> plans);

	/**
	 * 获取首次投递日期
	 * @param prepayCardDo
	 * @return
	 */
	Date getFirstDeliveryDate(PrepayCardDo prepayCardDo);

	/**
	 * Overloads differ by argument order and boxing. A call with two ints binds here, to
	 * (deliverWeek, productId). The three-argument form expects productId first.
	 */
	Date getFirstDeliveryDate(int deliverWeek, Integer productId);

	/**
	 * odd is a boxed Integer and may be passed as null.
	 */
	Date getFirstDeliveryDate(int productId, int prepayCardBatchId, Integer odd);

	/**
	 * 卡套餐投递悬停
	 * @param planId  投递套餐ID
	 * @return
	 */
	BaseJsonVo suspendDeliveryPlan(String planId);

	/**
	 * 获取单个卡的信息
	 */
	BaseJsonVo<PrepayCardDetailVo> getCardPlanDetail(String cardDetailId, String customerId, Integer productId, String addressId);

	/**
	 * 定订订单-确认订单页面不需要登录
	 */
	BaseJsonVo<PrepayCardDetailVo> getCardPlanDetail(String cardDetailId);

}
