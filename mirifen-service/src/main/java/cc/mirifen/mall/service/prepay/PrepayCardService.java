/*
 * Manages prepaid cards through their life: creating them when an order is paid or a custom batch
 * is activated, redeeming them by card password, binding them to a customer by order number, and
 * moving their status as plans close, refunds arrive or goods are confirmed. Card rows go through
 * PrepayCardMapper and the inherited BaseService reads and writes. Balance cards are charged
 * through AccountBalanceInterface, and totals are read through BalanceAccountInvoke. Redemption
 * keeps a per-customer daily failure counter in Redis under a distributed lock, and the overload
 * that takes an order number runs the plain exchange before attaching the order. The push methods
 * share one pattern: load cards by status, keep those whose date falls in a one-day window a fixed
 * number of days back, and send a WeChat template message to the owner.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.apiinvoke.mall.PrepayCardPlanInvoke;
import cc.mirifen.apiinvoke.tmall.DouInvoke;
import cc.mirifen.balance.dto.SpecialCardDTO;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.utils.cache.RedisLock;
import cc.mirifen.framework.common.utils.cache.RedisLockParameter;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanStatusEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardStatusEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardTypeEnum;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributorQiyeweixinExternalContactInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardLogInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.omsv2.entity.order.third.douDian.DouDianBatchVo;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class PrepayCardService extends BaseService<PrepayCardEntity,String> implements PrepayCardInterface {
	/**
	 * This prefix plus customerId holds the count of wrong card passwords entered today.
	 */
	private static final String EXCHANGE_PWD_PREFIX = "EXCHANGE_PWD_";
	/**
	 * Direct mapper for card rows, used where a query or a changed-row count is needed: count
	 * changes, password lookup, single lookups by order number and the status scans.
	 */
	@Resource
	PrepayCardMapper prepayCardMapper;
	@Autowired
	PrepayCardLogInterface cardLogInterface;
	@Autowired
	MallOrderMainInterface mallOrderMainInterface;
	@Autowired
	MallOrderProductInterface mallOrderProductInterface;
	@Autowired
	PrepayCardBatchInterface prepayCardBatchInterface;
	@Autowired
	AccountBalanceInterface balanceInterface;
	@Autowired
	private MessageInterface messageService;
	/**
	 * Plan details are read per card by the push, status and bind methods. This bean is injected
	 * lazily, so it is resolved on first use rather than at startup.
	 */
	@Autowired
	@Lazy
	private PrepayCardPlanDetailInterface prepayCardPlanDetailService;
	@Autowired
	private CustomerInterface customerService;
	@Autowired
	private MallPromotionInterface promotionService;
	/**
	 * Remote source of the special-card balance totals returned by both getSpecialTotal overloads.
	 */
	@Autowired
	private BalanceAccountInvoke balanceAccountInvoke;

	/**
	 * 获取卡总余额
	 * @param customerId
	 * @return
	 */
	@Override
	public BaseJsonVo<BigDecimal> getSpecialTotal(String customerId) {
		// This overload fixes the card type to the yogurt card value. The two-argument overload
		// lets the caller pass any type.
		return balanceAccountInvoke.getSpecialTotal(customerId, PrepayCardTypeEnum.yogurt_card.getValue());
	}

	/**
	 * Passes cardId, remainCount and num to addCardCount unchanged and turns the mapper's
	 * changed-row count into the result.
	 */
	@Override
	public BaseJsonVo refundOrderPlanNum(String cardId, Integer remainCount, Integer num) {
		// Zero rows changed by addCardCount is reported as a failure.
		return prepayCardMapper.addCardCount(cardId,remainCount,num)>0?BaseJsonVo.success(""):BaseJsonVo.error("退次数失败");
	}

	/**
	 * Scans every FINISH card, keeps those with no remaining count, and sends template 74 to the
	 * owner once the card's latest pick is about 30 days old.
	 */
	@Override
	public BaseJsonVo pushFinshMessage() {
		PrepayCardEntity query = new PrepayCardEntity();
		query.setStatus(PrepayCardStatusEnum.FINISH.getValue());
		List<PrepayCardEntity> list = prepayCardMapper.getList(query);
		if(list!=null&&list.size()>0){
			list.forEach(prepayCardEntity -> {
				if(prepayCardEntity.getRemainCount().intValue()==0){
					PrepayCardDetailEntity detailEntity = new PrepayCardDetailEntity();
					detailEntity.setCardId(prepayCardEntity.getCardId());
					List<PrepayCardDetailEntity> detailList = prepayCardPlanDetailService.getList(detailEntity,0L);
					if(detailList!=null||detailList.size()>0){
						// The plan detail with the greatest pickTime is the latest pick for this
						// card.
						PrepayCardDetailEntity maxDetail = detailList.stream().max(Comparator.comparing(PrepayCardDetailEntity::getPickTime)).orElse(null);
						if(maxDetail!=null){
							// The latest pick must fall between 31 and 30 days before now, both
							// bounds exclusive. This one-day window means a daily run sends the
							// message to a card once. Run at noon, it matches picks from noon 31
							// days ago up to noon 30 days ago.
							boolean flag = maxDetail.getPickTime().before(DateUtils.getAddDateByDay(DateUtils.now(),-30))&&
									maxDetail.getPickTime().after(DateUtils.getAddDateByDay(DateUtils.now(),-31));
							if(flag){
								Map<String,String> map = new HashMap<>();
								// A missing order number is sent as an empty string rather than
								// null.
								map.put("orderNo",StringUtils.isEmpty(prepayCardEntity.getOrderMainNo())?"":prepayCardEntity.getOrderMainNo());
								map.put("cardType", PrepayCardTypeEnum.getName(prepayCardEntity.getCardType()));
								map.put("beginTime",DateUtils.formatDate(prepayCardEntity.getFirstDate(),""));
								map.put("endTime",DateUtils.formatDate(prepayCardEntity.getEndTime(),""));
								messageService.sendWechatMessage(MessageTypeEnum.TEMPLATE_MESSAGE,74,prepayCardEntity.getBelongCustomerId(),map);
							}
						}
					}
				}
			});
		}
		return BaseJsonVo.success("");
	}

	/**
	 * Sends template 75 to the owners of ACTIVE cards that still have count left and whose end
	 * time fell in the window.
	 */
	@Override
	public BaseJsonVo pushExpiredMessage() {
		PrepayCardEntity query = new PrepayCardEntity();
		query.setStatus(PrepayCardStatusEnum.ACTIVE.getValue());
		List<PrepayCardEntity> list = prepayCardMapper.getList(query);
		if(list!=null&&list.size()>0){
			list.forEach(prepayCardEntity -> {
				if(prepayCardEntity.getRemainCount().intValue()>0){
					// The same one-day window, applied to the end time. It matches only cards
					// still ACTIVE with a positive remaining count whose end time passed 30 to 31
					// days ago.
					boolean flag = prepayCardEntity.getEndTime().before(DateUtils.getAddDateByDay(DateUtils.now(),-30))&&
							prepayCardEntity.getEndTime().after(DateUtils.getAddDateByDay(DateUtils.now(),-31));
					if(flag){
						Map<String,String> map = new HashMap<>();
						map.put("cardType",PrepayCardTypeEnum.getName(prepayCardEntity.getCardType()));
						map.put("cardNo",prepayCardEntity.getRelateCardNo());
						map.put("number",prepayCardEntity.getRemainCount().toString());
						// The unit field is 箱 when the card has no unit and 包 when it has one. The
						// stored unit text itself is not sent.
						map.put("unit",StringUtils.isEmpty(prepayCardEntity.getUnit())?"箱":"包");
						map.put("endTime",DateUtils.formatDate(prepayCardEntity.getEndTime(),""));
						// The product field is the card type name with every 卡 character removed.
						map.put("product", PrepayCardTypeEnum.getName(prepayCardEntity.getCardType()).replace("卡",""));
						map.put("cardId",prepayCardEntity.getCardId());
						messageService.sendWechatMessage(MessageTypeEnum.TEMPLATE_MESSAGE
								,75,prepayCardEntity.getBelongCustomerId(),map);
					}
				}
			});
		}
		return BaseJsonVo.success("");
	}

	/**
	 * Hands each TAKED card to the single-card overload, which applies the 7-to-8-day window and
	 * sends the message. The per-card results are discarded.
	 */
	@Override
	public BaseJsonVo pushActivedMessage() {
		PrepayCardEntity query = new PrepayCardEntity();
		query.setStatus(PrepayCardStatusEnum.TAKED.getValue());
		List<PrepayCardEntity> list = prepayCardMapper.getList(query);
		if(list!=null&&list.size()>0){
			list.forEach(prepayCardEntity -> pushActivedMessage(prepayCardEntity));
		}
		return BaseJsonVo.success("卡7天未激活消息推送完成");
	}
	/**
	 * Loads ACTIVE cards that still have count left, tests the 30-to-31-day window on each card's
	 * create time, and sends template 73 through the private helper for those that match.
	 */
	@Override
	public BaseJsonVo pushProcessMessage() {
		PrepayCardEntity query = new PrepayCardEntity();
		query.setStatus(PrepayCardStatusEnum.ACTIVE.getValue());
		List<PrepayCardEntity> list = prepayCardMapper.getList(query);
		if(list!=null&&list.size()>0){
			list.forEach(prepayCardEntity -> {
				if(prepayCardEntity.getRemainCount().intValue()>0){
					PrepayCardDetailEntity detailEntity = new PrepayCardDetailEntity();
					detailEntity.setCardId(prepayCardEntity.getCardId());
					List<PrepayCardDetailEntity> detailList = prepayCardPlanDetailService.getList(detailEntity,0L);
					if(detailList!=null||detailList.size()>=0){
						// Takes the newest plan detail by createTime. An empty detail list gives
						// null, and that card is skipped.
						PrepayCardDetailEntity maxDetail = detailList.stream().max(Comparator.comparing(PrepayCardDetailEntity::getCreateTime)).orElse(null);
						if(maxDetail!=null){
							// The window is tested on the card's create time. The create time is
							// then replaced with the newest plan detail's create time, so the
							// message's dateTime shows that plan. Nothing here writes the change
							// back.
							boolean flag = prepayCardEntity.getCreateTime().before(DateUtils.getAddDateByDay(DateUtils.now(),-30))&&
									prepayCardEntity.getCreateTime().after(DateUtils.getAddDateByDay(DateUtils.now(),-31));
							if(flag){
								prepayCardEntity.setCreateTime(maxDetail.getCreateTime());
								pushProcessMessage(prepayCardEntity);
							}
						}
					}
				}
			});
		}
		return BaseJsonVo.success("卡7天未激活消息推送完成");
	}

	/**
	 * Every field is read from the card passed in, so the caller decides what dateTime shows by
	 * what it puts in createTime.
	 */
	private void pushProcessMessage(PrepayCardEntity prepayCardEntity) {
		Map<String,String> map = new HashMap<>();
		// Same unit rule as the expiry message: 箱 with no stored unit, 包 otherwise.
		map.put("unit",StringUtils.isEmpty(prepayCardEntity.getUnit())?"箱":"包");
		map.put("number",prepayCardEntity.getRemainCount().toString());
		map.put("dateTime",DateUtils.formatDate(prepayCardEntity.getCreateTime(),""));
		map.put("cardType",PrepayCardTypeEnum.getName(prepayCardEntity.getCardType()).replace("卡",""));
		map.put("cardId",prepayCardEntity.getCardId());
		messageService.sendWechatMessage(MessageTypeEnum.TEMPLATE_MESSAGE,73,prepayCardEntity.getBelongCustomerId(),map);
	}

	/**
	 * Returns success only when a message was actually sent. A status other than TAKED or a create
	 * time outside the window both return the error result.
	 */
	@Override
	public BaseJsonVo pushActivedMessage(PrepayCardEntity prepayCardEntity) {
		if(prepayCardEntity.getStatus().intValue() == PrepayCardStatusEnum.TAKED.getValue()){
			// Only cards whose create time is between 8 and 7 days before now qualify. With a
			// daily run, each card gets this message once.
			boolean flag = prepayCardEntity.getCreateTime().before(DateUtils.getAddDateByDay(DateUtils.now(),-7))&&
					prepayCardEntity.getCreateTime().after(DateUtils.getAddDateByDay(DateUtils.now(),-8));
			if(flag){
				Map<String,String> map = new HashMap<>();
				// If the customer detail is null, no message is sent and the error result is
				// returned.
				CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(prepayCardEntity.getBelongCustomerId(),1);
				if(customerDetailVo != null){
					// Falls back to a fixed nickname when the customer has none.
					map.put("nickName",StringUtils.isNotEmpty(customerDetailVo.getNickName())?customerDetailVo.getNickName():"乐纯的伙伴");
					// String.valueOf turns a null mobile into the text "null" rather than failing.
					map.put("mobile", String.valueOf(customerDetailVo.getMobile()));
					map.put("dateTime",DateUtils.formatDate(prepayCardEntity.getCreateTime(),""));
					map.put("cardId",prepayCardEntity.getCardId());
					// The recipient is the customer id from the detail lookup, not the card's
					// belongCustomerId.
					messageService.sendWechatMessage(MessageTypeEnum.TEMPLATE_MESSAGE,72,customerDetailVo.getCustomerId(),map);
					return BaseJsonVo.success("推送成功");
				}
			}
		}
		return BaseJsonVo.error("不符合推荐条件");
	}

	@Override
	@Async
	public void setCardStatus(String cardId) {
		PrepayCardEntity prepayCardEntity = this.selectByPrimaryKey(cardId,0L);
		if(prepayCardEntity.getStatus() == PrepayCardStatusEnum.TAKED.getValue()||prepayCardEntity.getStatus() == PrepayCardStatusEnum.ACTIVE.getValue()){
			PrepayCardDetailEntity query = new PrepayCardDetailEntity();
			query.setCardId(cardId);
			List<PrepayCardDetailEntity> list = prepayCardPlanDetailService.getList(query,0L);
			if(list.size() > 0){
				// A plan in ACTIVE, SUSPEND or DELIVERY status keeps the card open, and the status
				// stays unchanged.
				boolean unfinishOrReture = list.stream().anyMatch(p->p.getStatus() == PrepayCardPlanStatusEnum.ACTIVE.getValue() ||
						p.getStatus() == PrepayCardPlanStatusEnum.SUSPEND.getValue() ||
						p.getStatus() == PrepayCardPlanStatusEnum.DELIVERY.getValue());
				// The card closes only when no plan is open and no count remains. It becomes
				// FINISH if at least one plan finished, otherwise NOEFFECT.
				if(!unfinishOrReture && prepayCardEntity.getRemainCount()==0){
					// For example, with remainCount 0, plans in FINISH and in some other closed
					// status give FINISH, while plans that are all in non-open, non-finished
					// statuses give NOEFFECT.
					boolean isFinnish = list.stream().anyMatch(p->p.getStatus()==PrepayCardPlanStatusEnum.FINISH.getValue());
					PrepayCardEntity update = new PrepayCardEntity();
					// Only cardId and status are set on update, so the selective write changes
					// just the status.
					update.setCardId(cardId);
					if(isFinnish&&prepayCardEntity.getRemainCount() == 0){
						update.setStatus(PrepayCardStatusEnum.FINISH.getValue());
					}else{
						update.setStatus(PrepayCardStatusEnum.NOEFFECT.getValue());
					}
					this.updateByPrimaryKeySelective(update);
					// The log records the status read at the start of this call together with the
					// new one.
					cardLogInterface.saveCardPlanLog(cardId, prepayCardEntity.getStatus(), update.getStatus(), "所有计划退款时触发或者收货时触发");
				}
			}else{
				// A card with no plans at all becomes NOEFFECT whatever its remaining count.
				PrepayCardEntity update = new PrepayCardEntity();
				update.setCardId(cardId);
				update.setStatus(PrepayCardStatusEnum.NOEFFECT.getValue());
				this.updateByPrimaryKeySelective(update);
				cardLogInterface.saveCardPlanLog(cardId, prepayCardEntity.getStatus(), update.getStatus(), "退订所有配送计划");
			}
		}
	}

	/**
	 * Moves a card from status 2 to 6 on goods confirmation, lets setCardStatus decide whether it
	 * closes, then logs the 2-to-6 change. A missing card or any other status returns the error.
	 */
	public BaseJsonVo orderConfirmGoodsUpdateCardStatus(String cardId){
		PrepayCardEntity entity = this.selectByPrimaryKey(cardId);
		if(entity != null && entity.getStatus() == 2){
			Integer _old = entity.getStatus();
			Integer _new = 6;
			entity.setStatus(6);
			// The full entity loaded above is written selectively, so every non-null field it
			// holds is written along with the new status.
			this.updateByPrimaryKeySelective(entity);

			// This runs after the status write above, so the card re-read inside setCardStatus
			// sees the new status.
			this.setCardStatus(cardId);

			cardLogInterface.saveCardPlanLog(cardId, _old, _new, "确认收货更新状态");
			return BaseJsonVo.success("");
		}
		return BaseJsonVo.error("更新失败");
	}
	/**
	 * Sets a card found by id to status 5 and logs the old value. A missing card returns an error.
	 */
	@Override
	public BaseJsonVo orderRefundUpdateCardPlanStatus(String cardId) {
		PrepayCardEntity entity = this.selectByPrimaryKey(cardId);
		if(entity != null){
			Integer _old = entity.getStatus();
			// A card already at 5 returns an error with no write and no log entry.
			if(_old==5)return BaseJsonVo.error("状态更新失败");
			Integer _new = 5;
			entity.setStatus(_new);
			this.updateByPrimaryKeySelective(entity);
			cardLogInterface.saveCardPlanLog(cardId, _old, _new, "退款更新状态");
		}else{
			return BaseJsonVo.error("状态更新失败");
		}
		return BaseJsonVo.success("");
	}

	/**
	 * Finds the card by order number through getSingle and sets it to status 5. Unlike the by-id
	 * variant, it writes and logs even when the card is already at 5.
	 */
	@Override
	public BaseJsonVo orderAllRefundUpdateCardPlanStatus(String cardOrderMainNo) {
		PrepayCardEntity entity = new PrepayCardEntity();
		entity.setOrderMainNo(cardOrderMainNo);
		entity = this.getSingle(entity);
		if(entity != null){
			Integer _old = entity.getStatus();
			Integer _new = 5;
			entity.setStatus(_new);
			this.updateByPrimaryKeySelective(entity);
			cardLogInterface.saveCardPlanLog(entity.getCardId(), _old, _new, "退款更新状态");
		}else{
			return BaseJsonVo.error("更新失败");
		}
		return BaseJsonVo.success("");
	}

	/**
	 * Checks that the card exists before the mapper deduction. A missing card and a zero-row
	 * deduction both return the same error.
	 */
	public BaseJsonVo orderPaySuccessUpdateCardPlanCount(String cardId, String updateTimeStamp) {
		PrepayCardEntity prepayCardEntity = this.selectByPrimaryKey(cardId);
		if(prepayCardEntity!=null){
			// The mapper reports the rows changed. Zero means nothing was deducted and is returned
			// as failure, and the cache is cleared only when the deduction succeeds.
			if(prepayCardMapper.reduceCardCount(cardId,updateTimeStamp)>0){
				remoteCache(cardId);
				return BaseJsonVo.success("");
			};
		}
		return BaseJsonVo.error("扣减失败");
	}

	/**
	 * The cache call comes before the mapper write, and it runs even when the write changes no
	 * rows.
	 */
	@Override
	public int updateCardCount(PrepayCardEntity prepayCardEntity) {
		remoteCache(prepayCardEntity.getCardId());
		return prepayCardMapper.updateCardCount(prepayCardEntity);
	}

	/**
	 * Loads the order by its number and delegates to the entity overload.
	 */
	@Override
	public BaseJsonVo orderPaySuccessCreateCard(String orderMainNo){
		MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
		return this.orderPaySuccessCreateCard(mallOrderMainEntity);
	}
	/**
	 * Creates a card from a paid order. It finds the batch through the first product's promotion,
	 * builds an ACTIVE card whose id is also its password, charges the buyer's balance, and
	 * inserts the card only after the charge succeeds.
	 */
	@Override
	public BaseJsonVo orderPaySuccessCreateCard(MallOrderMainEntity mallOrderMainEntity){
		//如果已经存在扣款充值成功
		PrepayCardEntity query = new PrepayCardEntity();
		// An existing card for this order number returns success without charging again. This
		// makes repeat payment callbacks harmless.
		query.setOrderMainNo(mallOrderMainEntity.getOrderMainNo());
		PrepayCardEntity temp = prepayCardMapper.getSingle(query);
		if(temp != null && StringUtils.isNotEmpty(temp.getCardId())){
			return BaseJsonVo.success("已充值成功");
		}

		//查询订单商品
		List<MallOrderProductEntity> products = mallOrderProductInterface.getOrderProductInfoByOrderMianNo(mallOrderMainEntity.getOrderMainNo());
		if(products == null || products.size() ==0){
			return BaseJsonVo.error("生成订单商品错误");
		}
		PrepayCardBatchEntity param = new PrepayCardBatchEntity();
		logger.info("<><><><>"+JsonUtils.toJson(products,true));
		// Only the first product's promotionId is used to find the batch.
		param.setCardPromotionId(products.get(0).getPromotionId());//一个订单只有一个promotionId
		List<PrepayCardBatchEntity> batches = prepayCardBatchInterface.getList(param);
		if(batches == null || batches.size()== 0){
			return BaseJsonVo.error("[生成prepay卡]["+mallOrderMainEntity.getOrderMainNo() +"]查询卡批次错误");
		}
		// When several batches match, the first one returned is used.
		PrepayCardBatchEntity batch = batches.get(0);
		PrepayCardEntity entity = new PrepayCardEntity();
		// One generated value serves as both card id and card password.
		entity.setCardId(IDGenerate.getUniqueIdStr());
		entity.setCardPassword(entity.getCardId());// 同卡号
		// The buyer is the order's customer, and the owner is set to the same id just below.
		entity.setBuyerCustomerId(mallOrderMainEntity.getCustomerId());
		entity.setBelongCustomerId(entity.getBuyerCustomerId());// 卡所属用户等同购买用户
		entity.setBatchId(batch.getBatchId());
		entity.setOrderMainNo(mallOrderMainEntity.getOrderMainNo());
		// The total count is fixed at creation, and the remaining count starts equal to it and is
		// later reduced.
		entity.setTotalCount(batch.getDeliverCount());// 生成的值为总次数 修改次数为剩余次数
		entity.setRemainCount(entity.getTotalCount());
		entity.setStatus(PrepayCardStatusEnum.ACTIVE.getValue());
		entity.setOrderSource(batch.getOrderSource());
		entity.setCardType(batch.getCardType());
		entity.setCardPrice(batch.getCardPrice());
		// The unit comes from the product promotion when the batch names one, otherwise it is the
		// empty string. The push messages then show 箱 for that card.
		entity.setUnit(StringUtils.isNotEmpty(batch.getProductPromotionId()) ? promotionService.getPromotionUnit(batch.getProductPromotionId()) : "");
		entity.setBatchType(batch.getBatchType());
		entity.setSaleValue(batch.getSaleValue());
		entity.setCardPrice(batch.getCardPrice());
		entity.setRate(batch.getRate());
		// The create time is set now. The process message's 30-to-31-day window and the
		// not-activated message's 7-to-8-day window both count from it.
		entity.setCreateTime(DateUtils.now());//实际激活时间
		//生成充值卡
		BaseJsonVo<SpecialCardDTO> vo = balanceInterface.charge(entity.getBuyerCustomerId(),mallOrderMainEntity.getOrderMainNo(),batch);
		if(!vo.isSuccess()){
			return vo;
		}
		// The balance card number from the charge result ties this card to the balance account.
		entity.setRelateCardNo(vo.getValue().getCardNo());
		this.insertSelective(entity);
		return BaseJsonVo.success("");
	}

	/**
	 * Creates a card for an order from a given batch, with a caller-supplied count and price, and
	 * charges no balance. The card is UNTAKED when no customer is given and ACTIVE otherwise.
	 */
	@Override
	public BaseJsonVo<PrepayCardEntity> activateCustomCard(Integer batchId, String orderNo, BigDecimal totalAmount, int count, String shopId, String customerId) {
		PrepayCardEntity query = new PrepayCardEntity();
		query.setOrderMainNo(orderNo);
		PrepayCardEntity temp = prepayCardMapper.getSingle(query);
		if (temp != null && StringUtils.isNotEmpty(temp.getCardId())) {
			// Unlike orderPaySuccessCreateCard, an existing card for the order is reported as an
			// error here.
			return BaseJsonVo.error("该订单已经生成计划");
		}
		PrepayCardBatchEntity batch = prepayCardBatchInterface.selectByPrimaryKey(batchId);
		if (batch == null) {
			return BaseJsonVo.error("卡批次不存在:" + batchId);
		}
		PrepayCardEntity entity = new PrepayCardEntity();
		entity.setCardId(IDGenerate.getUniqueIdStr());
		entity.setCardPassword(entity.getCardId());
		entity.setBuyerCustomerId(customerId);
		entity.setBelongCustomerId(customerId);
		entity.setBatchId(batchId);
		entity.setOrderMainNo(orderNo);
		entity.setTotalCount(count);
		entity.setRemainCount(count);
		// For example, an empty customerId gives an UNTAKED card with no owner, which bindOrder
		// later moves to ACTIVE for whoever claims the order.
		entity.setStatus(StringUtils.isEmpty(customerId) ? PrepayCardStatusEnum.UNTAKED.getValue() : PrepayCardStatusEnum.ACTIVE.getValue());
		entity.setOrderSource(batch.getOrderSource());
		entity.setCardType(batch.getCardType());
		entity.setBatchType(batch.getBatchType());
		entity.setBindCode(batch.getBindCode());
		// The card price is the caller's totalAmount, not the batch price.
		entity.setCardPrice(totalAmount);
		entity.setSaleValue(batch.getSaleValue());
		entity.setRate(batch.getRate());
		entity.setUnit(StringUtils.isNotEmpty(batch.getProductPromotionId()) ? promotionService.getPromotionUnit(batch.getProductPromotionId()) : "");
		entity.setCreateTime(DateUtils.now());
		this.insertSelective(entity);
		// Returns the inserted entity, so the caller gets the new card id.
		return BaseJsonVo.success(entity);
	}

	/**
	 * The lock is taken per call, with customerId marked as the lock parameter. This keeps the
	 * failure-counter read, increment and reset for one customer from interleaving.
	 */
	@Override
	@RedisLock(key = "PREPAY_EXCHANGE", expire = 7L, waitTime = 60L)
	public BaseJsonVo exchange(@RedisLockParameter String customerId, String card) {
		// errTimes stays null when no counter exists. It is unboxed only after exists or increment
		// has given it a value.
		Integer errTimes = null;
		// Once a customer has 3 or more failures, the request is refused before the card is looked
		// up. A correct password is refused too until the key expires.
		if (redisCacheUtil.exists(EXCHANGE_PWD_PREFIX + customerId)) {
			errTimes = (Integer) redisCacheUtil.get(EXCHANGE_PWD_PREFIX + customerId);
			if (errTimes >= 3) {
				logger.error("奶卡兑换超出限制次数："+errTimes+",customerId:"+customerId);
				return BaseJsonVo.error("您今日已输错3次，请明天再试");
			}
		}

		// The lookup uses the text the customer typed. A missing row and a row without cardId both
		// count as a wrong password.
		PrepayCardEntity cardEntity = prepayCardMapper.findByPwd(card);
		if (cardEntity == null || StringUtils.isEmpty(cardEntity.getCardId())) {
			// An unknown card password bumps this customer's failure counter. The first failure,
			// when the counter reads 1, sets the counter again with an expiry at 23:59:59 today.
			// For example, a first miss at 20:00:00 gives a lifetime of 14399 seconds.
			errTimes = redisCacheUtil.increment(EXCHANGE_PWD_PREFIX + customerId,1);
			// Later failures only increment the counter and leave the expiry from the first
			// failure in place, so the count runs until the end of that day.
			if(errTimes <= 1){
				// 错误次数当天23:59:59过期
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());
				calendar.set(Calendar.HOUR_OF_DAY,23);
				calendar.set(Calendar.MINUTE,59);
				calendar.set(Calendar.SECOND,59);
				long dateDiffSecond = DateUtils.getDateDiffSecond(DateUtils.now(), calendar.getTime());
				redisCacheUtil.set(EXCHANGE_PWD_PREFIX + customerId,errTimes,dateDiffSecond);
			}
			// The third wrong password in a day already gets the limit message. A fourth attempt
			// is refused at the top, before any lookup.
			if (errTimes >=3 ) return BaseJsonVo.error("卡密错误，您今日已输错3次，请明天再试");
			return BaseJsonVo.error("卡密错误");
		}else if (cardEntity.getStatus() != 0) return BaseJsonVo.error("该卡密已被激活");

		else {
			// The counter is cleared as soon as a valid card is found, before the charge. A charge
			// that then fails still leaves the counter reset.
			redisCacheUtil.remove(EXCHANGE_PWD_PREFIX + customerId);
			PrepayCardBatchEntity batch = prepayCardBatchInterface.selectByPrimaryKey(cardEntity.getBatchId());
			// The lock is per customer, so two customers sending one password at once both get
			// here. The card is taken (unused to active) before the charge and only one of them
			// can take it; a charge that fails or throws gives the card back.
			PrepayCardEntity unused = new PrepayCardEntity();
			unused.setCardId(cardEntity.getCardId());
			// unused holds the status just read, so the conditional write below matches only while
			// the row still has that status.
			unused.setStatus(cardEntity.getStatus());
			PrepayCardEntity taken = new PrepayCardEntity();
			taken.setCardId(cardEntity.getCardId());
			taken.setStatus(PrepayCardStatusEnum.ACTIVE.getValue());
			// A zero count means the status changed after it was read, and the customer sees the
			// already-activated message.
			if (this.updateByEntity(taken, unused) == 0) return BaseJsonVo.error("该卡密已被激活");
			// An exchange is charged with an empty order number, unlike purchase, which passes the
			// order number.
			BaseJsonVo vo = null;
			try {
				vo = balanceInterface.charge(customerId, "", batch);
			} finally {
				// This also runs when charge throws. vo is then still null, the card is set back
				// to the status it was read with, and the exception propagates.
				if (vo == null || !vo.isSuccess()) this.updateByEntity(unused, taken);
			}
			// Reached only when charge returned, so vo is not null here.
			if (vo.isSuccess()) {
				cardEntity.setBelongCustomerId(customerId);
				cardEntity.setBuyerCustomerId(customerId);
				cardEntity.setRelateCardNo(((SpecialCardDTO)vo.getValue()).getCardNo());
				cardEntity.setStatus(PrepayCardStatusEnum.ACTIVE.getValue());
				cardEntity.setCardType(batch.getCardType());
				// The create time is reset to the exchange moment, so the 30-to-31-day process
				// message window counts from the redemption.
				cardEntity.setCreateTime(DateUtils.now());
				cardEntity.setUnit(promotionService.getPromotionUnit(batch.getProductPromotionId()));
				cardEntity.setBindCode(batch.getBindCode());
				cardEntity.setBatchType(batch.getBatchType());
				cardEntity.setSaleValue(batch.getSaleValue());
				cardEntity.setCardPrice(batch.getCardPrice());
				cardEntity.setRate(batch.getRate());
				// This is a full-row update, so every field of cardEntity is written back,
				// including the ones read from the database.
				this.updateByPrimaryKey(cardEntity);
				return BaseJsonVo.success("兑换成功");
			} else {
				return vo;
			}
		}
	}

	@Override
	@RedisLock(key = "PREPAY_EXCHANGE", expire = 7L, waitTime = 60L)
	public BaseJsonVo exchange(@RedisLockParameter String customerId, String card, String orderNo, String phone) {
		// Runs the plain exchange first. Any failure there is returned before the order is
		// touched.
		BaseJsonVo vo = exchange(customerId, card);
		if (!vo.isSuccess()) {
			return vo;
		}
		// Re-reads the card by password to get the row the exchange just updated.
		PrepayCardEntity cardEntity = prepayCardMapper.findByPwd(card);
		if (StringUtils.isNotEmpty(orderNo)) {
			PrepayCardEntity update = new PrepayCardEntity();
			update.setCardId(cardEntity.getCardId());
			// The order number is trimmed before it is stored and before it is sent to the order
			// binding.
			update.setOrderMainNo(orderNo.trim());
			this.updateByPrimaryKeySelective(update);
			cardEntity.setOrderMainNo(update.getOrderMainNo());
			// 卡已兑换，订单绑定失败只记日志
			BaseJsonVo bind = biOrderDetailInvoke.orderBindCustomer(customerId, phone, update.getOrderMainNo(), 1);
			if (!bind.isSuccess()) {
				logger.error("奶卡兑换绑定订单失败,orderNo:{},customerId:{},{}", orderNo, customerId, bind.getError_msg());
			}
		}
		// The returned card carries the trimmed order number, even though it was read before that
		// write.
		return BaseJsonVo.success(cardEntity);
	}

	/**
	 * Locks per order number. It claims the card created for an order while that card is UNTAKED,
	 * and gives the card and its plan details to the customer.
	 */
	@Override
	@RedisLock(key = "PREPAY_BIND_ORDER", expire = 7L, waitTime = 60L)
	public BaseJsonVo bindOrder(String customerId, @RedisLockParameter String orderNo, String mobile) {
		PrepayCardEntity query = new PrepayCardEntity();
		// The order number is trimmed before the lookup, so stray spaces from the caller do not
		// cause a miss.
		query.setOrderMainNo(orderNo.trim());
		PrepayCardEntity card = prepayCardMapper.getSingle(query);
		if (card == null) {
			return BaseJsonVo.error("未找到该订单的卡，请稍后再试");
		}
		// A card that is already claimed returns success to its owner and an error to anyone else.
		// A repeat bind by the same customer is therefore harmless.
		if (card.getStatus() != PrepayCardStatusEnum.UNTAKED.getValue()) {
			return customerId.equals(card.getBelongCustomerId()) ? BaseJsonVo.success(card) : BaseJsonVo.error("该订单已被领取");
		}
		// The remote order binding runs before any local write. If it fails, the card stays
		// UNTAKED and can be claimed again.
		BaseJsonVo jsonVo = biOrderDetailInvoke.orderBindCustomer(customerId, mobile, card.getOrderMainNo(), 1);
		if (!jsonVo.isSuccess()) {
			return jsonVo;
		}
		PrepayCardEntity update = new PrepayCardEntity();
		update.setCardId(card.getCardId());
		update.setBelongCustomerId(customerId);
		update.setBuyerCustomerId(customerId);
		update.setStatus(PrepayCardStatusEnum.ACTIVE.getValue());
		this.updateByPrimaryKeySelective(update);
		cardLogInterface.saveCardPlanLog(card.getCardId(), card.getStatus(), update.getStatus(), "绑定寄存订单");
		// 同步时卡无客户，计划明细随卡归该客户
		PrepayCardDetailEntity detailQuery = new PrepayCardDetailEntity();
		detailQuery.setCardId(card.getCardId());
		// Each detail is updated on its own, with only its id and customerId set.
		for (PrepayCardDetailEntity detail : prepayCardPlanDetailService.getList(detailQuery, 0L)) {
			PrepayCardDetailEntity detailUpdate = new PrepayCardDetailEntity();
			detailUpdate.setDetailedId(detail.getDetailedId());
			detailUpdate.setCustomerId(customerId);
			prepayCardPlanDetailService.updateByPrimaryKeySelective(detailUpdate);
		}
		// The returned card is patched in memory to match what was written.
		card.setBelongCustomerId(customerId);
		card.setBuyerCustomerId(customerId);
		card.setStatus(update.getStatus());
		return BaseJsonVo.success(card);
	}

	@Autowired
	private DouInvoke douInvoke;

	@Override
	public BaseJsonVo testDecodeDouOrder(String orderNo) {
		if (StringUtils.isEmpty(orderNo)) {
			return BaseJsonVo.error("订单号不能为空");
		}
		DouDianBatchVo batchVo = new DouDianBatchVo();
		batchVo.setOrderIds(Collections.singletonList(orderNo.trim()));
		return BaseJsonVo.success(douInvoke.getDeclassifiedDocument(batchVo));
	}

	@Override
	public BaseJsonVo<BigDecimal> getSpecialTotal(String customerId, Integer cardType) {
		return balanceAccountInvoke.getSpecialTotal(customerId, cardType);
	}

	@Override
	public int getHasCardNum(String customerId) {
		// Straight delegation to the mapper count for this customer.
		return prepayCardMapper.getHasCardNum(customerId);
	}

	@Override
	public int updatePlusByEntity(PrepayCardEntity entity, PrepayCardEntity search) {
		return prepayCardMapper.updatePlusByEntity(entity, search);
	}

	@Autowired
	private PrepayCardPlanInvoke prepayCardPlanInvoke;

	@Autowired
	private BIOrderDetailInvoke biOrderDetailInvoke;

	@Autowired
	private DistributorQiyeweixinExternalContactInterface externalContactInterface;

	@Override
	public BaseJsonVo execPrepayRecommends(String orderMainNo, String openId, String phone) {
		boolean isParamPhone = false;
		if (StringUtils.isNotEmpty(phone)) {
			// A supplied phone must be exactly 11 characters with no '-' or '*'. For example, a
			// masked value containing '*' is rejected before any lookup.
			if(phone.indexOf("-")>=0||phone.indexOf("*")>=0||phone.length()!=11){
				return BaseJsonVo.error("手机号填写不正确，不支持虚拟号或加密号码");
			}
			isParamPhone = true;
		}
		if (StringUtils.isNotEmpty(openId) && StringUtils.isNotEmpty(orderMainNo)) {
			openId = openId.trim();
			orderMainNo = orderMainNo.trim();
			String customerId = "";
			// The binding call below always uses site 1.
			int siteId = 1;
			DistributorQiyeweixinExternalContactEntity e = new DistributorQiyeweixinExternalContactEntity();
			e.setExternalUserid(openId);
			// The openId is first matched as an external contact user id. A match gives the
			// customer id and, when no phone was supplied, a candidate phone from the remark
			// mobiles.
			e = externalContactInterface.getSingle(e);
			if (e != null) {
				customerId = e.getCustomerId();
				if (StringUtils.isEmpty(phone) && StringUtils.isNotEmpty(e.getRemarkMobiles())) {
					// Only the first comma-separated remark mobile is used. For example,
					// "13800000000,13900000000" gives 13800000000, and a first entry that is not
					// 11 characters leaves the phone empty.
					phone = e.getRemarkMobiles().split(",")[0].trim();
					if (StringUtils.isNotEmpty(phone)) {
						if (phone.trim().length() != 11) {
							phone = "";
						}
					} else {
						phone = "";
					}
				}
			}
			// getCustomer is given the contact's customer id when one was found, otherwise the raw
			// openId. A found customer overrides customerId and fills a phone that is still empty.
			CustomerEntity ee = customerService.getCustomer(StringUtils.isNotEmpty(customerId)?customerId:openId);
			if (ee != null) {
				customerId = ee.getCustomerId();
				if (StringUtils.isEmpty(phone)) {
					phone = ee.getMobile();
				}
			}
			// Neither the contact lookup nor the customer lookup produced a customer id.
			if (!StringUtils.isNotEmpty(customerId)) {
				return BaseJsonVo.error("输入的CUSID或OPENID错误：" + openId);
			}
			BaseJsonVo jsonVo = biOrderDetailInvoke.orderBindCustomer(customerId, phone, orderMainNo, siteId);
			if (!jsonVo.isSuccess()) {
				// An empty-phone binding error becomes a success carrying "mobilenull" only when
				// the caller supplied no phone. With a supplied phone the error is returned as is.
				if ("手机号为空".equals(jsonVo.getError()) && isParamPhone == false) {
					return BaseJsonVo.success("mobilenull");
				}
				return jsonVo;
			}
		}

		// Also reached when binding was skipped because openId or the order number was empty.
		if (StringUtils.isNotEmpty(orderMainNo)) {
			// Trimmed again because the binding branch, which trims it, may not have run.
			orderMainNo = orderMainNo.trim();
			return prepayCardPlanInvoke.recommendCards(orderMainNo);
		} else {
			BaseJsonVo<List<Map<String, String>>> baseJsonVo = biOrderDetailInvoke.getCanRecommendOrder();
			if (!baseJsonVo.isSuccess()) {
				return baseJsonVo;
			}
			int i = 0;
			int total = baseJsonVo.getValue().size();
			// Each listed order is tried on its own. Failures are only counted against the total
			// and never stop the loop.
			for (Map<String, String> map : baseJsonVo.getValue()) {
				BaseJsonVo jsonVo = prepayCardPlanInvoke.recommendCards(map.get("orderMainNo"));
				if (jsonVo.isSuccess()) {
					i++;
				}
			}
			// The result text reports the total number of orders and how many were added.
			return BaseJsonVo.success("执行完成，总共:" + total + "成功加入" + i);
		}
	}

	@Override
	public BaseJsonVo fixCardCustomer() {
		// Delegates entirely to the mapper, and the mapper's result is not passed on.
		prepayCardMapper.fixCardCustomer();
		return BaseJsonVo.success(null);
	}
}
