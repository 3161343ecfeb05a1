/*
 * Runs the QR code invite sales activity through the order lifecycle by delegating to the invite,
 * order, QR code and customer services. Joining is refused when the base checks fail or when the
 * customer already has an order for the bind code whose status lies in [3, 20). After an order is
 * created, the inviteId in the first sub-order's define field links the order to an invite record.
 * After payment, the share count configured for the QR code is written as the order's pay amount
 * and credited as an untaken fund. On confirmation, that positive balance is added to the invite
 * record, unless the inviter and the acceptor are the same customer.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("activeType_4")
public class SaleQrcodeHandle extends ActiveSaleBase implements
		ActiveSaleHandle {

	@Autowired
	private ActiveInviteInterface activeInviteService;

	@Autowired
	protected MessageInterface messageService;

	@Autowired
	protected CustomerInterface customerService;

	@Override
	public BaseJsonVo confirmOrder(MallOrderMainEntity orderMain) {
		// Any exception in the lookup or update is caught and printed, so this method returns
		// success whether or not the invite record changed.
		try {
			ActiveInviteDetailEntity queryActiveInviteDetailEntity = new ActiveInviteDetailEntity();
			queryActiveInviteDetailEntity.setBindCode(orderMain.getBindCode());
			queryActiveInviteDetailEntity.setOrderMainNo(orderMain
					.getOrderMainNo());
			queryActiveInviteDetailEntity.setFundsStatus(0); // 基金状态为未取
			queryActiveInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());

			ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteService
					.getActiveInviteDetailEntity(queryActiveInviteDetailEntity);
			if (activeInviteDetailEntity != null) {
				// The fund is counted only when both customer ids are present and differ; a
				// self-invitation, or a record with either id null, falls to the else branch and
				// is only logged.
				if (activeInviteDetailEntity.getAcceptCustomerId() != null
						&& activeInviteDetailEntity.getCustomerId() != null
						&& !activeInviteDetailEntity.getCustomerId().equals(activeInviteDetailEntity.getAcceptCustomerId())){
					// A null or non-positive balance is skipped silently; intValue truncates, so a
					// balance of 0.5 counts as 0 and is also skipped.
					if (activeInviteDetailEntity.getBalance() != null
							&& activeInviteDetailEntity.getBalance()
							.intValue() > 0) {
						logger.info("存在可取基金:{}", activeInviteDetailEntity.toString());
						// 更新邀请记录本金和状态
						activeInviteService.updateInviteNum(
								activeInviteDetailEntity,
								activeInviteDetailEntity.getBalance());
					}
				} else {
					logger.info("邀请人和被邀请人为同一用户不计数,邀请记录明细:{}", activeInviteDetailEntity.toString());
				}
			} else {
				logger.info("不是存在可取基金:订单号:{}, 参与用户:{},不存在可取基金",
						orderMain.getOrderMainNo(), orderMain.getCustomerId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return BaseJsonVo.success("");
	}

	@Override
	public BaseJsonVo checkCanJoin(String customerId, String bindCode) {

		// The base class checks run first, and their error is returned unchanged.
		BaseJsonVo baseJsonVo = this.canJoin(customerId, bindCode);
		if (!baseJsonVo.isSuccess()) {
			return baseJsonVo;
		}

		MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
		orderMainEntity.setCustomerId(customerId);
		orderMainEntity.setBindCode(bindCode);
		List<MallOrderMainEntity> list = this.orderMainInterface
				.getOrderMainList(orderMainEntity);
		if (list != null && list.size() >= 1) {
			// 状态在 [3, 20) 区间的订单才算参与过
			List<MallOrderMainEntity> tt = list.stream()
					.filter(c -> c.getStatus().intValue() >= 3
							&& c.getStatus().intValue() < 20)
					.collect(Collectors.toList());
			// Example: earlier orders with statuses 1 and 25 still allow joining, but a single
			// order with status 3 blocks it.
			if (tt != null && tt.size() >= 1) {
				return BaseJsonVo.error("啊噢~活动已参与,只能参与一次噢!");
			}
		}
		return BaseJsonVo.success("");
	}

	@Override
	public BaseJsonVo checkCanJoin(String customerId, String bindCode,
			MallMainOrderVo mainOrderVo) {
		// The order view is ignored, so the same rules apply as in the two-argument form.
		return this.checkCanJoin(customerId, bindCode);
	}

	@Override
	public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo,
			MallMainOrderVo mainOrderVo) {
		String inviteId = "";
		try {
			// Only the first sub-order's define field is read; it holds URL-encoded JSON that
			// carries the inviteId key.
			if (!StringUtils.isNotEmpty(((MallOrderVo) mainOrderVo.getMallOrderVos().get(0))
					.getDefineField())) {
				logger.info("订单号:{} 字段:inviteId  为空",
						mainOrderVo.getMainOrderNo());
				return BaseJsonVo.error("未知的邀请购买连接");
			}
			logger.info("接受:json:{}", ((MallOrderVo) mainOrderVo.getMallOrderVos().get(0))
					.getDefineField());
			// A missing key becomes an empty string through Objects.toString, which the next check
			// rejects; a field decoding to {"inviteId":"abc"} gives abc.
			inviteId = Objects.toString(JsonUtils.stringToMap(
					URLDecoder.decode(((MallOrderVo) mainOrderVo.getMallOrderVos().get(0))
							.getDefineField(), "utf-8")).get("inviteId"), "");

			if (StringUtils.isEmpty(inviteId)) {
				logger.error("拼单inviteId 为空,订单号:{},非邀请购买，customerId={}",
						mainOrderVo.getMainOrderNo(), mainOrderVo.getCustomerId());
				return BaseJsonVo.error("未知的邀请购买连接");
			}

			MallOrderMainEntity orderMain = this.orderMainInterface
					.selectByPrimaryKey(mainOrderVo.getMainOrderNo());

			// The order is reloaded by its main order number to get its activity number, and the
			// invite service's result becomes this method's result.
			ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
			return activeInviteService.saveActiveInviteByInviteId(orderMain,activeEntity,inviteId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reached only when UTF-8 decoding throws, in which case success is returned with no
		// invite saved.
		return BaseJsonVo.success("");
	}

	@Override
	public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
		// 数据埋点
		collectionActiveOrderData(orderMain);
		logger.info("订单:{}数据埋点完成",orderMain.getOrderMainNo());
		// The configured share count applies only when this count of the customer's orders is
		// exactly 1.
		int num = orderMainInterface.getOrderNum(orderMain.getCustomerId());
		ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService
				.getActiveQrcode(orderMain.getBindCode());
		if (activeQrcodeEntity == null) {
			logger.error("活动二维码配置有误，请检查. bindCode={}", orderMain.getBindCode());
		}
		
		// Example: num 1 with share count 25 gives 25; num 1 with share count null or 0, num 2, or
		// no QR code config gives the default 10.
		int amount =  num == 1 && activeQrcodeEntity != null ? (activeQrcodeEntity.getShareCount() != null
				&& activeQrcodeEntity.getShareCount() != 0 ? activeQrcodeEntity.getShareCount() : 10) : 10;
		
		// The computed figure overwrites the order's pay amount before updateUnTakedFund reads it,
		// and the caller's orderMain keeps this value afterwards.
		orderMain.setPayAmount(new BigDecimal(amount));
		BaseJsonVo baseJsonVo = activeInviteService
				.updateUnTakedFund(orderMain);
		
		if(baseJsonVo.isSuccess()){
			ActiveInviteDetailEntity result =(ActiveInviteDetailEntity) baseJsonVo.getValue();
		
			Map<String, String> map = new HashMap<>();
	    	CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(orderMain.getCustomerId(), orderMain.getPlatformId());
	    	if(customerDetailVo != null){
	    		map.put("nickName",StringUtils.isNotEmpty(customerDetailVo.getNickName()) ? customerDetailVo.getNickName() : "匿名伙伴");
	    		map.put("amount",String.valueOf(orderMain.getPayAmount()));
	    		map.put("bindCode", orderMain.getBindCode());
	    	}
		}
		// The fund update's result is returned as it is, whether or not it succeeded.
		return baseJsonVo;
	}

}
