/*
 * Manages gift records for orders: createGift turns a main order into one gift row plus one detail
 * row per product, group or promotion item, all inside one transaction. saveGiftMessage then fills
 * in the recipient name, message text and signature on that gift. getBuyGiftList flattens a gift
 * in status 1 and its details into maps for display. validatePleaseYoghourt checks that a
 * promotion belongs to an enabled activity of type 3, and sendPaySuccessCustomerMessage sends a
 * WeChat customer text message about a main order. Gifts are tied to their details by giftId and
 * to orders by the sender's customer id plus main order number.
 */
package cc.mirifen.active.service.gift;

import cc.mirifen.active.dao.active.GiftMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.GiftDetailEntity;
import cc.mirifen.active.entity.active.GiftEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.GiftDetailInterface;
import cc.mirifen.active.iservice.active.GiftInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.constants.message.CustomerMessageConstants;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import weixin.popular.api.MessageAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.message.message.TextMessage;

/**
 * Spring service bean; the mapper writes gift headers directly, while detail rows, orders,
 * customers, promotions, activities and WeChat tokens are reached through the injected interfaces.
 */
@Service
public class GiftService extends BaseService implements GiftInterface {

	@Autowired
	private GiftMapper giftMapper;
	@Autowired
	private GiftDetailInterface giftDetailInterface;
	@Autowired
	private MallOrderMainInterface orderMainInterface;
	@Autowired
	private CustomerInterface customerInterface;
	@Autowired
	private MallPromotionProductInterface promotionProductInterface;
	@Autowired
	private WeiXinBaseAccessToken weiXinBaseInterface;
	@Autowired
	private ActiveInterface activeInterface;
	@Autowired
	private MallPromotionInterface promotionInterface;

	/**
	 * Counts the insert as successful whenever the mapper reports a nonzero number of affected
	 * rows.
	 */
	@Override
	public boolean insertEntity(GiftEntity entity) {
		return this.giftMapper.insertSelective(entity) != 0;
	}

	/**
	 * 创建请求礼品
	 */
	@Override
	@Transactional
	public BaseJsonVo createGift(MallMainOrderVo mainOrder) {
		// The message doubles as the outcome flag: it stays empty on success, and any text placed
		// in it turns the final result into an error.
		String message = "";
		String toName = "";
		String toContent = "";
		// The name and content fields start empty here and are only filled in later by
		// saveGiftMessage.
		String fromName = "";
		try {
			//0:待赠送，1：待使用

			//构造礼品实体,也就是一个请求对象
			GiftEntity giftEntity = new GiftEntity();
			giftEntity.setAnswer("");
			giftEntity.setCreateTime(DateUtils.now());
			giftEntity.setFromName(fromName);
			giftEntity.setFromUserId(mainOrder.getCustomerId());
			// The generated giftId is kept on the entity so that every detail row created below
			// can point back to this gift.
			giftEntity.setGiftId(IDGenerate.getUniqueIdStr());
			giftEntity.setOrderMainNo(mainOrder.getMainOrderNo());
			giftEntity.setStatus(0);//默认是待赠送
			giftEntity.setTackTime(null);// 赠送时间
			giftEntity.setToContent(toContent);
			giftEntity.setToName(toName);
			giftEntity.setToUserId("");
			giftEntity.setUsedTime(null);

			if (!insertEntity(giftEntity)) {// giftId在giftDetailEntity需要
				message = "保存礼品表异常";
				throw new RuntimeException();
			}

			//遍历子订单
			for (MallOrderVo mallOrder : mainOrder.getMallOrderVos()) {
				//1.单品
				if (mallOrder.getProducts() != null && mallOrder.getProducts().size() > 0) {//子订单中产品list
					for (MallProductVO p : mallOrder.getProducts()) {//子订单中产品
						GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
						giftDetailEntity.setGiftDetailId(IDGenerate.getUniqueIdStr());
						giftDetailEntity.setGiftId(giftEntity.getGiftId());
						giftDetailEntity.setGroupId("");
						giftDetailEntity.setProductId(p.getProId());//产品ID
						giftDetailEntity.setProductType(SalesTypeEnum.SALES_PRODUCT.getValue());// 销售类型
						// Detail rows all start at status -1, while the gift header starts at 0.
						giftDetailEntity.setStatus(-1);
						giftDetailEntity.setProductName(p.getProName());
						giftDetailEntity.setQuantity(p.getCount());
						giftDetailEntity.setAmount(p.getFactPrice());
						giftDetailEntity.setPromotionDetailId("");
						if (!this.giftDetailInterface.insertEntity(giftDetailEntity)) {
							message = "保存礼品明细表异常";
							throw new RuntimeException();
						}
					}
				}
				//2.套餐
				if (mallOrder.getGroups() != null && mallOrder.getGroups().size() > 0) {//子订单中产品套餐list
					for (MallGroupVO p : mallOrder.getGroups()) {//子订单中产品套餐
						GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
						giftDetailEntity.setGiftDetailId(IDGenerate.getUniqueIdStr());
						giftDetailEntity.setGiftId(giftEntity.getGiftId());
						giftDetailEntity.setGroupId(p.getGroupId());
						giftDetailEntity.setProductId("");
						giftDetailEntity.setProductType(SalesTypeEnum.SALES_GROUP.getValue());//销售类型，套餐，单品，促销
						giftDetailEntity.setStatus(-1);
						giftDetailEntity.setProductName(p.getGroupName());
						giftDetailEntity.setQuantity(p.getCount());
						giftDetailEntity.setAmount(p.getFactPrice());
						giftDetailEntity.setPromotionDetailId("");
						if (!this.giftDetailInterface.insertEntity(giftDetailEntity)) {
							message = "保存礼品明细表异常";
							throw new RuntimeException();
						}
					}
				}
				//3.促销活动
				if (mallOrder.getPromotions() != null && mallOrder.getPromotions().size() > 0) {
					for (MallPromotionVO p : mallOrder.getPromotions()) {
						GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
						giftDetailEntity.setGiftDetailId(IDGenerate.getUniqueIdStr());
						giftDetailEntity.setGiftId(giftEntity.getGiftId());//礼品申请ID
						// A promotion item records its group id when it has a group, and an empty
						// string otherwise.
						giftDetailEntity.setGroupId(p.getGroup() != null ? p.getGroup().getGroupId() : "");
						giftDetailEntity.setProductId("");
						giftDetailEntity.setProductType(SalesTypeEnum.SALES_PROMOTION.getValue());//类型，还是这3个
						giftDetailEntity.setStatus(-1);
						giftDetailEntity.setProductName(p.getProduct() != null ? p.getProduct().getProName() : "");
						giftDetailEntity.setQuantity(p.getCount());
						giftDetailEntity.setAmount(p.getFactPrice());
                        //通过促销活动ID和套餐ID或产品ID 去请求促销活动商品【MallPromotionProductEntity】
						MallPromotionProductEntity promotionProduct = promotionProductInterface.getPromotionProduct(p.getPromotionId(), p.getGroup() != null ? p.getGroup().getGroupId() : p.getProduct().getProId());
						// If no matching promotion product is found, the detail is still saved
						// with an empty promotion detail id.
						giftDetailEntity.setPromotionDetailId(promotionProduct != null ? promotionProduct.getPromotionProductId() : "");
						if (!this.giftDetailInterface.insertEntity(giftDetailEntity)) {
							message = "保存礼品明细表异常";
							throw new RuntimeException();
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Only RuntimeException is caught here, including the bare ones thrown above after a
			// failed insert.
			e.printStackTrace();
			logger.error("添加礼品表异常" + e.getMessage());
			// A specific message set just before the throw is kept; any other runtime failure gets
			// the generic text.
			if (message.isEmpty()) {
				message = "添加礼品表异常";
			}
			// The exception is swallowed, so the transaction proxy would see a normal return and
			// commit; marking rollback-only undoes the gift header and any details inserted before
			// the failure.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}
		if (message.isEmpty()) {
			return BaseJsonVo.success("");
		} else {
			return BaseJsonVo.error(message);
		}
	}

	/**
	 * 发送购买成功信息
	 * @param orderMainNo
	 * @return
	 */
	public BaseJsonVo sendPaySuccessCustomerMessage(String orderMainNo) {
		//获取主表
		MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
		// A missing order, a missing customer or a failed send all end in the same "发送失败" error at
		// the bottom.
		if (orderMainEntity != null) {
			String customerId = orderMainEntity.getCustomerId();
			//从客户列表中查询到客户详细信息
			CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetail(customerId, orderMainEntity.getPlatformId());
			if (customerDetailVo != null) {
				// The access token is fetched for the order's own platform, so the message goes
				// out through that platform's account to the customer's openId on it.
				String accessToken = weiXinBaseInterface.getAccessTokenValueByPlatformId(orderMainEntity.getPlatformId());
				//实际发送
				String content = CustomerMessageConstants.getOrderPlanPaySuccessContent(orderMainNo, orderMainEntity.getPlatformId());
				Message textMessage = new TextMessage(customerDetailVo.getOpenId(), content);
				BaseResult baseResult = MessageAPI.messageCustomSend(accessToken, textMessage);
				// Success is reported only when the WeChat API result itself says the send
				// succeeded.
				if (baseResult.isSuccess()) {
					return BaseJsonVo.success("");
				}
			}
		}
		return BaseJsonVo.error("发送失败");
	}

	/**
	 * 验证请酸奶
	 * @param promotionId
	 * @param itemType
	 * @param quantity
	 * @return
	 */
	@Override
	public BaseJsonVo validatePleaseYoghourt(String promotionId, int itemType, int quantity) {
		// The checks run from cheapest to most involved and stop at the first failure: item type,
		// then whether the promotion exists, then the activity's existence, enabled state and
		// type.
		if (itemType != SalesTypeEnum.SALES_PROMOTION.getValue()) {
			return BaseJsonVo.error("销售类型不正确");
		}
		//获取促销信息
		MallPromotionEntity promotionEntity = promotionInterface.getPromotion(promotionId);
		if (promotionEntity == null) {
			return BaseJsonVo.error("促销不存在");
		}
        //请酸奶活动
		ActiveEntity activeEntity = activeInterface.getActiveEntity(promotionEntity.getActiveNo()); //获取活动信息
		if (activeEntity == null) {
			return BaseJsonVo.error("活动不存在");
		}
		// Only the success flag of the activity check is used; its own error text is replaced with
		// "活动已结束".
		if (!activeInterface.checkActiveEnable(activeEntity).isSuccess()) {
			return BaseJsonVo.error("活动已结束");
		}
		if (activeEntity.getActiveType() != 3) {//3: 请酸奶活动
			return BaseJsonVo.error("不是请酸奶活动");
		}
		return BaseJsonVo.success("");
	}

	@Override
	public BaseJsonVo saveGiftMessage(String customerId, String orderMainNo, String toName, String fromName, String toContent) {
		// Validation runs in this order and returns the first failing rule; toName may be empty,
		// but toContent and fromName may not. A 51-character toName, for example, is rejected
		// before the other fields are looked at. All three strings must be non-null, because
		// length() is called on them.
		if (toName.length() > 50) {
			return BaseJsonVo.error("赠送人长度不能大于50");
		}
		if (toContent.length() > 200) {
			return BaseJsonVo.error("赠语长度不能大于200");
		}
		if (toContent.length() == 0) {
			return BaseJsonVo.error("请填写赠语");
		}
		if (fromName.length() == 0) {
			return BaseJsonVo.error("请填写签名");
		}
		if (fromName.length() > 50) {
			return BaseJsonVo.error("签名长度不能大于50");
		}
		//0:待赠送，1：待使用
		GiftEntity giftEntity = new GiftEntity();
		giftEntity.setFromUserId(customerId);
		giftEntity.setOrderMainNo(orderMainNo);
		// The gift is found by sender and main order number, and the returned record replaces the
		// probe entity.
		giftEntity = giftMapper.getSingle(giftEntity);
		if (giftEntity == null) {
			return BaseJsonVo.error("请酸奶记录不存在");
		}
		// The text can be edited only while the gift is in status 0 or 1; any other status falls
		// through to the not-found error.
		if (giftEntity.getStatus() == 0 || giftEntity.getStatus() == 1) {
			giftEntity.setToName(toName);
			giftEntity.setToContent(toContent);
			giftEntity.setFromName(fromName);
			int i = giftMapper.updateByPrimaryKeySelective(giftEntity);
			// Success requires exactly one updated row; any other count also falls through to the
			// same not-found error.
			if (i == 1) {
				return BaseJsonVo.success("");
			}
		}
		return BaseJsonVo.error("请酸奶记录不存在");
	}

	/**
	 * 通过订单主订单和customerID获取请酸奶列表
	 * @param customerId
	 * @param orderMainNo
	 * @return
	 */
	@Override
	public BaseJsonVo getBuyGiftList(String customerId, String orderMainNo) {
		GiftEntity giftEntity = new GiftEntity();
		giftEntity.setFromUserId(customerId);
		giftEntity.setOrderMainNo(orderMainNo);
		// Only a gift in status 1 is listed, so a gift still in status 0 returns the not-found
		// error.
		giftEntity.setStatus(1);
		giftEntity = giftMapper.getSingle(giftEntity);
		if (giftEntity == null) {
			return BaseJsonVo.error("请酸奶信息不存在");
		}else{
			List<GiftDetailEntity> giftDetailEntityList = giftDetailInterface.getGiftDetailEntityList(giftEntity.getGiftId());
			// A gift without any detail rows is treated as an error, not as an empty list.
			if(giftDetailEntityList == null || giftDetailEntityList.size() ==0){
				return BaseJsonVo.error("请酸奶明细信息不存在");
			}else{
				List<Map<String,String>> maps = new ArrayList<>();
				// One map is built per detail row, and the gift-level fields (id, names, content,
				// times) are repeated in each map so every entry can be shown on its own.
				for(GiftDetailEntity g : giftDetailEntityList){
					Map<String,String> map = new HashMap<>();
					map.put("giftId",giftEntity.getGiftId());
					map.put("toName",giftEntity.getToName());
					map.put("toContent",giftEntity.getToContent());
					map.put("fromName",giftEntity.getFromName());
					// The key "cretaeTime" is written with this exact spelling, and callers read
					// it by that name.
					map.put("cretaeTime",DateUtils.formatDate(giftEntity.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
					map.put("tackTime",DateUtils.formatDate(giftEntity.getTackTime(),"yyyy-MM-dd HH:mm:ss"));
					map.put("giftDetailId",g.getGiftDetailId());
					map.put("usedTime",DateUtils.formatDate(g.getUsedTime(),"yyyy-MM-dd HH:mm:ss"));
					// Numeric fields are turned into strings so every map holds only String
					// values.
					map.put("status",String.valueOf(g.getStatus()));
					map.put("productName",g.getProductName());
					map.put("quantity",String.valueOf(g.getQuantity()));
					map.put("productType",String.valueOf(g.getProductType()));
					maps.add(map);
				}
				// The list keeps the order in which getGiftDetailEntityList returned the details.
				return BaseJsonVo.success(maps);
			}
		}
	}
}
