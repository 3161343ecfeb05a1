/*
 * Manages the sub-orders under a main order: writing status changes, reading order lists,
 * assembling list views, turning shopping carts into order value objects, and running a few backup
 * and reporting jobs. Status writes go through updateOrder, which counts success only when exactly
 * one row is updated. updateOrderStatus adds a check that the stored status still equals the
 * caller's expected old status, and exportOrderSuccess builds on that check to move the main order
 * to exported once every sub-order has been exported. Reads use the inherited order mapper.
 * getOrderInfo merges all sub-orders of one main order into a single OrderListVo, which picks one
 * sub-order to display and keeps a per-order status line for each.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.apiinvoke.bi.BIBalanceAnalysisInvoke;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.constants.trade.OrderStatusClassConstants;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderRefundDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallRegularInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MallRefundPayDetailInterface;
import cc.mirifen.mall.iservice.trade.MallSplitOrderInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;
import cc.mirifen.mall.service.trade.cache.MallOrderCacheService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MallOrderService extends MallOrderCacheService implements MallOrderInterface {
	@Autowired
	private MallProductInterface productInterface;
	@Autowired
	private MallGroupInterface groupInterface;
	@Autowired
	private PlatFormInterface platFormInterface;
	@Autowired
	private MallPriceCalcInterface priceCalcInterface;
	@Autowired
	private MallRegularInterface regularInterface;
	@Autowired
	private MallShoppingcartInterface shoppingcartInterface;
	@Autowired
	private MallOrderMainInterface orderMainInterface;
	@Autowired
	private MallSplitOrderInterface splitOrderInterface;
	@Autowired
	private CustomerInterface customerInterface;

	@Autowired
	private MallTradeCommonInterface tradeCommonInterface;
	@Autowired
	private MallOrderProductInterface orderProductService;
	@Autowired
	private MallOrderGroupProductInterface orderGroupProductInterface;
	@Autowired
	private MallProductInterface mallProductInterface;
	@Autowired
	private MallOrderPayInterface mallOrderPayInterface;
	@Autowired
	private MallOrderSyncInfoInterface orderSyncInfoService;
	@Autowired
	private RedisService redisService;
	@Autowired
	private MallRefundPayDetailInterface mallRefundPayDetailInterface;

	@Value("${mirifen.environment}")
	private String environment;

	@Autowired
	BIBalanceAnalysisInvoke biBalanceAnalysisInvoke;

	@Override
	public List<GroupUserlDTO> getPickupOrderList(Integer smallerDay, Integer greaterDay) {

		// Each database row becomes one DTO. The mapper gets greaterDay first and smallerDay
		// second, in that order.
		List<GroupUserlDTO> result = new ArrayList<>();
		//预约自提未提货待通知用户
		List<Map<String, String>> list = mallOrderMapper.getPickupOrderList(greaterDay, smallerDay);
		if (list != null) {
			list.forEach(customerInfo -> {
				GroupUserlDTO groupUserlDTO = new GroupUserlDTO();
				groupUserlDTO.setCustomerId(customerInfo.get("customerId").toString());
				groupUserlDTO.setMobile(customerInfo.get("mobile").toString());
				groupUserlDTO.setOpenId(customerInfo.get("openId").toString());
				logger.info("查询用户:{}", groupUserlDTO.toString());
				result.add(groupUserlDTO);
			});
			//去重
			HashSet set = new HashSet(result);
			result.clear();
			result.addAll(set);
		}
		return result;
	}

	/**
	 * 更新订单状态 由于只允许更新除用户id的字段 此处与customerId无关
	 *
	 * @param orderEntity
	 * @return
	 */
	@Override
	public boolean updateOrder(MallOrderEntity orderEntity) {
		// Selective update by primary key, so only the fields set on orderEntity are written. The
		// call reports success only when exactly one row changed.
		int i = mallOrderMapper.updateByPrimaryKeySelective(orderEntity);
		return i == 1;
	}

	/**
	 * 新增订单记录
	 *
	 * @param orderEntity
	 * @return
	 */
	public boolean insertOrder(MallOrderEntity orderEntity) {
		int i = mallOrderMapper.insertSelective(orderEntity);
		return i == 1;
	}

	/**
	 * 逻辑删除订单
	 *
	 * @param orderNo
	 * @param customerId
	 * @return
	 */
	public boolean deleteOrder(String orderNo, String customerId) {
		// Logical delete: the row stays in place, and only its status and delete time are set.
		MallOrderEntity orderEntity = new MallOrderEntity();
		orderEntity.setStatus(OrderStatusEnum.DELETE.getValue());
		orderEntity.setDeleteTime(DateUtils.now());
		orderEntity.setOrderNo(orderNo);
		return updateOrder(orderEntity);
	}

	/**
	 * 取消订单
	 *
	 * @param orderNo
	 * @param customerId
	 * @return
	 */
	@Override
	public boolean cancelOrder(String orderNo, String customerId) {
		// Unlike updateOrderStatus, this writes the cancel status and time without checking the
		// current status.
		MallOrderEntity orderEntity = new MallOrderEntity();
		orderEntity.setStatus(OrderStatusEnum.CANCEL.getValue());
		orderEntity.setOrderNo(orderNo);
		orderEntity.setCancelTime(DateUtils.now());
		return updateOrder(orderEntity);
	}

	/**
	 * 订单支付成功，更改订单状态
	 *
	 * @param orderNo
	 * @param statusName
	 * @return
	 */
	@Override
	public boolean paySuccessOrder(String orderNo, String statusName) {
		// The status name is turned into its enum value before being written to this order number.
		MallOrderEntity orderEntity = new MallOrderEntity();
		Integer status = OrderStatusEnum.getValue(statusName);
		orderEntity.setStatus(status);
		orderEntity.setOrderNo(orderNo);
		return updateOrder(orderEntity);
	}

	/**
	 * 同步到易宝成功后修改orderMain状态
	 *
	 * @param mainOrder
	 * @param order
	 */
	public boolean exportOrderSuccess(MallOrderMainEntity mainOrder, MallOrderEntity order) {

		// The sub-order moves to EXPORT only if its stored status still matches order.getStatus(),
		// as checked inside updateOrderStatus.
		Boolean b = updateOrderStatus(order.getOrderNo(), OrderStatusEnum.EXPORT.getName(), mainOrder.getCustomerId(), order.getStatus());
		if (b) {
			// The list is read again after the update, so the sub-order just changed already
			// counts as exported.
			List<MallOrderEntity> orderList = getOrderList(mainOrder.getOrderMainNo());
			boolean allExport = true;
			for (MallOrderEntity orderEntity : orderList) {
				if (orderEntity.getStatus() != OrderStatusEnum.EXPORT.getValue()) {
					allExport = false;
					break;
				}
			}
			// When every sub-order is exported, the result is the main order's update, which is
			// guarded by mainOrder.getStatus() in the same way.
			if (allExport) {
				return orderMainInterface.updateOrderMainStatus(mainOrder.getOrderMainNo(), OrderStatusEnum.EXPORT.getName(), mainOrder.getCustomerId(), mainOrder.getStatus());
			}
		}
		// Reached when the sub-order update failed, or when some sub-order is not yet exported. In
		// both cases the sub-order result is returned.
		return b;
	}

	/**
	 * Loads the main order and the sub-order by their keys, then runs the same export logic.
	 */
	public boolean exportOrderSuccess(String orderMainNo, String orderNo){
		return exportOrderSuccess(orderMainInterface.selectByPrimaryKey(orderMainNo),getmallOrder(orderNo));
	}
	/**
	 * 更新订单操作方法
	 *
	 * @param OrderNo
	 * @param orderStatus
	 * @param customerId
	 * @return
	 */
	@Override
	public boolean updateOrderStatus(String OrderNo, String orderStatus, String customerId, int oldStatus) {


		// An unknown status name returns false before any database read.
		Integer status = OrderStatusEnum.getValue(orderStatus);
		if (status == null) {
			return false;
		}
		MallOrderEntity currentOrder = getmallOrder(OrderNo);
		// Acts as a compare-then-write guard: a missing order, or a status that differs from
		// oldStatus, returns false and writes nothing.
		if (currentOrder == null || !Integer.valueOf(oldStatus).equals(currentOrder.getStatus())) {
			return false;
		}
		// The entity to write is built by the trade common service, which may set extra fields
		// that belong with the new status.
		MallOrderEntity orderEntity = tradeCommonInterface.getUpdateStatusOrderEntity(OrderNo, status);
		return updateOrder(orderEntity);
	}

	/**
	 * 根据主订单号,查找出对应的订单
	 *
	 * @param orderMainNo
	 * @return
	 */
	@Override
	public List<MallOrderEntity> findOrders(String orderMainNo) {
		MallOrderEntity searchParam = new MallOrderEntity();
		searchParam.setOrderMainNo(orderMainNo);
		return mallOrderMapper.getList(searchParam);
	}


	/**
	 * 获得用户当前的订单数量
	 *
	 * @param customerId
	 * @return
	 */
	@Override
	public Integer getUserOrderCount(String customerId) {
		return mallOrderMapper.getUserOrderCount(customerId);
	}

	@Override
	public Integer getUserOrderCountPaid(String customerId) {
		return mallOrderMapper.getUserOrderCountPaid(customerId);
	}

	/**
	 * 购物车订单类转换成订单VO类
	 *
	 * @param shoppingcartVOs
	 * @return
	 */
	public List<MallOrderVo> ShoppingConvertOrder(List<MallShoppingcartVO> shoppingcartVOs) {
		// Each cart becomes at most one order. The invalid products, groups, promotions and pool
		// entries are removed from the cart's own lists in place, so the caller's carts are
		// changed too.
		List<MallOrderVo> orderVos = new ArrayList<MallOrderVo>();
		for (MallShoppingcartVO shoppingcartVO : shoppingcartVOs) {
			MallOrderVo orderVo = new MallOrderVo();
			try {
				// 分别移除不合法的商品、套餐、促销和商品池条目
				Iterator<MallProductVO> itrProduct = shoppingcartVO.getProducts().iterator();
				while (itrProduct.hasNext()) {
					if (!itrProduct.next().getValid()) {
						itrProduct.remove();
					}
				}

				Iterator<MallGroupVO> itrGroup = shoppingcartVO.getGroups().iterator();
				while (itrGroup.hasNext()) {
					if (!itrGroup.next().getValid()) {
						itrGroup.remove();
					}
				}

				Iterator<MallPromotionVO> itrPromotion = shoppingcartVO.getPromotions().iterator();
				while (itrPromotion.hasNext()) {
					if (!itrPromotion.next().getValid()) {
						itrPromotion.remove();
					}
				}

				Iterator<MallProductVO> itrProductsPool = shoppingcartVO.getProductsPool().iterator();
				while (itrProductsPool.hasNext()) {
					if (!itrProductsPool.next().getValid()) {
						itrProductsPool.remove();
					}
				}

				// A cart left with no products, groups or promotions is skipped. The products pool
				// is not part of this emptiness test.
				if ((shoppingcartVO.getProducts() == null || shoppingcartVO.getProducts().size() == 0)
						&& (shoppingcartVO.getGroups() == null || shoppingcartVO.getGroups().size() == 0)
						&& (shoppingcartVO.getPromotions() == null || shoppingcartVO.getPromotions().size() == 0)) {

				} else {
					ObjectConvert.fatherConvertToChild(shoppingcartVO, orderVo);
					// The quantity is the sum of counts in the products pool. For example, pool
					// counts 2 and 3 give a quantity of 5.
					orderVo.setQuantity(orderVo.getProductsPool().stream().mapToInt(e1 -> e1.getCount()).sum());
					orderVos.add(orderVo);
				}
			} catch (Exception e) {
				// An exception only drops the current cart, and the other carts still convert.
				e.printStackTrace();
			}

		}

		return orderVos;
	}

	/**
	 * Builds the order value objects for one checkout, either as a single order or split by
	 * delivery.
	 */
	private List<MallOrderVo> getOrderVos(List<MallProductVO> productVOs, List<MallGroupVO> groupVOs, List<MallPromotionVO> promotionVOs,
										  String customerId, int orderSource, int platFormId, int deliverCount, int deliverPeriod,
										  int deliverType, String bindCode, String defineFiled, MallOrderCacheVo orderCacheVo) {
		List<MallOrderVo> orderVos = new ArrayList<MallOrderVo>();

		MallOrderVo orderVo = new MallOrderVo();
		orderVo.setProducts(productVOs);
		orderVo.setGroups(groupVOs);
		orderVo.setPromotions(promotionVOs);
		orderVo.setCustomerId(customerId);
		orderVo.setOrderSource(orderSource);
		orderVo.setPlatFormId(platFormId);
		orderVo.setPlatFormGroupId(platFormInterface.getPlatFormGroupId(platFormId));
		orderVo.setDeliverCount(deliverCount);
		orderVo.setDeliverPeriod(deliverPeriod);
		orderVo.setDeliverType(deliverType);
		// getTransportType and getSelfMode both read orderVo, so they run only after its products,
		// groups and promotions are set.
		orderVo.setTransportType(productInterface.getTransportType(orderVo));
		orderVo.setBindCode(bindCode);
		orderVo.setDefineField(defineFiled);
		orderVo.setSelfMadeType(productInterface.getSelfMode(orderVo));

		// Deliver type 1 skips local pricing and is handed entirely to splitOrder. Every other
		// type is priced and collected here.
		if (deliverType != 1) {

			priceCalcInterface.totalOrderPrice(orderVo);

			shoppingcartInterface.collectProducts(orderVo);

			//处理订单未拆分规则结算
			orderVo.setQuantity(orderVo.getProductsPool().stream().mapToInt(e -> e.getCount()).sum());

			//缓存订单 预约配送订单类型增加处理
			if (orderCacheVo.getCacheType() == 2) {
				// For cache type 2, the priced order is copied once per delivery, each with
				// deliverCount 1 and its own sequence. For example, deliverCount 3 gives three
				// orders with sequences 1, 2 and 3. A deliverCount of 0 returns an empty list.
				for (int i = 1; i <= deliverCount; i++) {
					if (i == 1) {
						orderVo.setDeliverSequence(i);
						orderVo.setDeliverCount(1);
						orderVos.add(orderVo);
					} else {
						MallOrderVo tmpVo = new MallOrderVo();
						// Spring's copyProperties copies the property values as they are, so the
						// copies share list objects with the first order.
						BeanUtils.copyProperties(orderVo, tmpVo);
						tmpVo.setDeliverSequence(i);
						tmpVo.setDeliverCount(1);
						orderVos.add(tmpVo);
					}
				}
			} else
				orderVos.add(orderVo);
		} else {
			// The split service's list replaces the local list, so orderVo itself is added only if
			// splitOrder includes it.
			orderVos = splitOrderInterface.splitOrder(orderVo);
		}

		return orderVos;
	}

	@Override
	public List<MallOrderEntity> getOrderList(String orderMainNo) {
		MallOrderEntity orderEntity = new MallOrderEntity();
		orderEntity.setOrderMainNo(orderMainNo);
		return mallOrderMapper.getList(orderEntity);
	}

	public List<MallOrderEntity> getOrderList(String orderMainNo, String orderNo) {
		MallOrderEntity orderEntity = new MallOrderEntity();
		orderEntity.setOrderMainNo(orderMainNo);
		// When an order number is given, orderMainNo is ignored and the result is a one-item list
		// holding whatever the primary-key lookup returned.
		if (orderNo != null && !orderNo.isEmpty()) {
			List<MallOrderEntity> orderEntities = new ArrayList<>();
			orderEntities.add(mallOrderMapper.selectByPrimaryKey(orderNo));
			return orderEntities;
		} else {
			return mallOrderMapper.getList(orderEntity);
		}
	}

	@Override
	public void getOrderInfo(OrderListVo orderListVo) {
		String orderNo = orderListVo.getOrderNo();
		List<MallOrderEntity> orderEntities = new ArrayList<>();
		// The requested order number was saved above, because the next lines overwrite it on
		// orderListVo.
		orderEntities = getOrderList(orderListVo.getOrderMainNo());
		if (orderEntities != null && orderEntities.size() > 0) {
			// The last sub-order's values are the defaults, and the loop below may replace them.
			orderListVo.setOrderNo(orderEntities.get(orderEntities.size() - 1).getOrderNo());
			orderListVo.setDeliverDate(orderEntities.get(orderEntities.size() - 1).getDeliverDate());
			orderListVo.setPickUpDate(orderEntities.get(orderEntities.size() - 1).getPickupTime());
			// The combined evaluate status is 0 if any sub-order is still unevaluated, and 1 only
			// when all are evaluated.
			orderListVo.setEvaluateStatus(orderEntities.stream().filter(order -> order.getEvaluateStatus() == 0).findAny().isPresent() ? 0 : 1);
			if (orderListVo.getOrderClass() == 1 && orderListVo.getEvaluateStatus() == 0 && orderListVo.getStatus() == (OrderStatusEnum.COMPLETION.getValue()))
				orderListVo.setCanEvaluateStatus(1);
			orderListVo.setSubBalanceAmount(orderEntities.get(orderEntities.size() - 1).getBalanceAmount());
			orderListVo.setSubCouponAmount(orderEntities.get(orderEntities.size() - 1).getCouponAmount());
			orderListVo.setSubFreight(orderEntities.get(orderEntities.size() - 1).getFreight());
			orderListVo.setSubOrderAmount(orderEntities.get(orderEntities.size() - 1).getOrderAmount());
			orderListVo.setSubPayAmount(orderEntities.get(orderEntities.size() - 1).getPayAmount());
			orderListVo.setSubTotalAmount(orderEntities.get(orderEntities.size() - 1).getTotalAmount());
			//配送信息
			orderListVo.setPsTimes(orderEntities.get(orderEntities.size() - 1).getPsTimes());
			orderListVo.setArrivedTime(orderEntities.get(orderEntities.size() - 1).getArrivedTime());
			orderListVo.setWayBillNo(orderEntities.get(orderEntities.size() - 1).getWaybillNo());
			//地址信息
			orderListVo.setAddressType(orderEntities.get(orderEntities.size() - 1).getAddressType());
			orderListVo.setConsigneeProvincename(orderEntities.get(orderEntities.size() - 1).getConsigneeProvincename());
			orderListVo.setConsigneeCityname(orderEntities.get(orderEntities.size() - 1).getConsigneeCityname());
			orderListVo.setConsigneeAreaname(orderEntities.get(orderEntities.size() - 1).getConsigneeAreaname());
			orderListVo.setConsigneeAreaid(orderEntities.get(orderEntities.size() - 1).getConsigneeAreaid());
			orderListVo.setConsigneeHousenum(orderEntities.get(orderEntities.size() - 1).getConsigneeHousenum());
			orderListVo.setConsigneeAddr(orderEntities.get(orderEntities.size() - 1).getConsigneeAddr());
			orderListVo.setConsigneeName(orderEntities.get(orderEntities.size() - 1).getConsigneeName());
			orderListVo.setConsigneePhone(orderEntities.get(orderEntities.size() - 1).getConsigneePhone());
			orderListVo.setDeliverName(orderEntities.get(orderEntities.size() - 1).getDeliverName());
			//加急
			orderListVo.setSpeedUp(Integer.valueOf(orderEntities.get(orderEntities.size() - 1).getSpeedUp()));

			orderListVo.setStatus(orderEntities.get(orderEntities.size() - 1).getStatus());

			// exists marks that a future-dated sub-order has already been chosen, so later future
			// dates do not replace it.
			boolean exists = false;
			List<MallOrderDetailVo> orderDetailVos = new ArrayList<>();
			for (MallOrderEntity o : orderEntities) {
				// With more than one sub-order, the display takes the first sub-order dated after
				// now. The sub-order matching the requested number wins whenever it is met, even
				// after that. For example, with dates past, future, future and the request naming
				// the third, the second is chosen and then the third replaces it.
				if (orderEntities.size() > 1 && ((o.getDeliverDate() != null && o.getDeliverDate().after(DateUtils.currentDate()) && !exists) || o.getOrderNo().equals(orderNo))) {
					orderListVo.setOrderNo(o.getOrderNo());
					orderListVo.setDeliverDate(o.getDeliverDate());
					orderListVo.setPickUpDate(o.getPickupTime());
					orderListVo.setEvaluateStatus(o.getEvaluateStatus());
					if (orderListVo.getOrderClass() == 1 && orderListVo.getEvaluateStatus() == 0 && orderListVo.getStatus() == (OrderStatusEnum.COMPLETION.getValue()))
						orderListVo.setCanEvaluateStatus(1);
					orderListVo.setSubBalanceAmount(o.getBalanceAmount());
					orderListVo.setSubCouponAmount(o.getCouponAmount());
					orderListVo.setSubFreight(o.getFreight());
					orderListVo.setSubOrderAmount(o.getOrderAmount());
					orderListVo.setSubPayAmount(o.getPayAmount());
					orderListVo.setSubTotalAmount(o.getTotalAmount());
					//配送信息
					orderListVo.setPsTimes(o.getPsTimes());
					orderListVo.setArrivedTime(o.getArrivedTime());
					orderListVo.setWayBillNo(o.getWaybillNo());
					//地址信息
					orderListVo.setAddressType(o.getAddressType());
					orderListVo.setConsigneeProvincename(o.getConsigneeProvincename());
					orderListVo.setConsigneeCityname(o.getConsigneeCityname());
					orderListVo.setConsigneeAreaname(o.getConsigneeAreaname());
					orderListVo.setConsigneeAreaid(o.getConsigneeAreaid());
					orderListVo.setConsigneeHousenum(o.getConsigneeHousenum());
					orderListVo.setConsigneeAddr(o.getConsigneeAddr());
					orderListVo.setConsigneeName(o.getConsigneeName());
					orderListVo.setConsigneePhone(o.getConsigneePhone());
					orderListVo.setDeliverName(o.getDeliverName());

					orderListVo.setStatus(o.getStatus());

					exists = true;
				}
				// A detail row is added for every sub-order, whether or not it was the one chosen
				// for display.
				MallOrderDetailVo orderDetailVo = new MallOrderDetailVo();
				orderDetailVo.setOrderMainNo(orderListVo.getOrderMainNo());
				orderDetailVo.setOrderNo(o.getOrderNo());
				orderDetailVo.setPsTimes(o.getPsTimes());
				int statusClass = getStatusClass(o, orderListVo.getOrderClass());
				orderDetailVo.setStatusClassName(OrderStatusClassConstants.getStatusClassName(statusClass));
				orderDetailVo.setStatusName(OrderStatusEnum.getName(o.getStatus()));
				orderDetailVos.add(orderDetailVo);
			}
			orderListVo.setOrderDetailVos(orderDetailVos);
			// The display date comes from whichever sub-order was chosen last, formatted as month
			// and day.
			orderListVo.setDeliverDateShow(DateUtils.formatDate(orderListVo.getDeliverDate(), "MM月dd日"));
		}
	}

	@Override
	public MallOrderEntity getmallOrder(String orderNo) {
		return mallOrderMapper.selectByPrimaryKey(orderNo);
	}

	@Override
	public MallOrderEntity getmallOrder(MallOrderEntity orderEntity) {
		return mallOrderMapper.getSingle(orderEntity);
	}

	@Override
	public BaseJsonVo updateOrderEvaluate(String orderNo) {
		MallOrderEntity mallOrderEntity = new MallOrderEntity();
		mallOrderEntity.setOrderNo(orderNo);
		mallOrderEntity.setEvaluateStatus(1);
		mallOrderMapper.updateByPrimaryKeySelective(mallOrderEntity);
		return BaseJsonVo.success("更新评价成功");
	}

	@Override
	public int getStatusClass(MallOrderEntity order, Integer orderClass) {
		return getStatusClass(order.getStatus(), order.getEvaluateStatus(), orderClass);
	}

	@Override
	public int getStatusClass(Integer orderStatus, Integer evaluateStatus, Integer orderClass) {
		int statusClass = OrderStatusClassConstants.getStatusClassByStatus(orderStatus);
		// A class-4 status becomes class 7 only for order class 1 once evaluated. Every other
		// combination keeps the class that comes from the status.
		if (statusClass == 4 && orderClass == 1 && evaluateStatus == 1)
			statusClass = 7;
		return statusClass;
	}

	@Override
	public BaseJsonVo edbOrderSync(String orderMainNo) {
		// Makes no sync call and returns success, so edbOrderSyncQuartz only lists and logs the
		// pending main orders.
		return BaseJsonVo.success("不再同步EDB，改为同步OMS");
	}

	@Override
	public BaseJsonVo confirmOrder(String orderNo) {
		return BaseJsonVo.success("不再同步EDB，现在同步OMS");
	}

	@Override
	public BaseJsonVo edbOrderSyncQuartz() {

		List<String> orderMainNos = mallOrderMapper.findUnsyncEdbOrders();
		logger.info("EDB同步任务，即将同步：" + orderMainNos.toString());
		orderMainNos.iterator().forEachRemaining(orderMainNo -> {
			edbOrderSync(orderMainNo);
		});

		return BaseJsonVo.success("");
	}

	@Override
	public PageInfo  findUnsyncEDBOrders(int currentPage,int pageSize){
		// PageHelper pages the next mapper query only, so startPage has to come directly before
		// findUnsyncEdbOrdersDetail.
		Page<Map> page =   PageHelper.startPage(currentPage, pageSize);
		List<Map<String,Object>> orderMainNos = mallOrderMapper.findUnsyncEdbOrdersDetail();
		orderMainNos.forEach(order->{
			// Each code column is rewritten as its enum name followed by the code in brackets, for
			// example "<name>(1)", so the page carries readable labels.
			order.put("ORDER_CLASS", OrderClassEnum.getName((Integer)order.get("ORDER_CLASS"))+"("+order.get("ORDER_CLASS")+")");
			order.put("ORDER_SOURCE",OrderSourceEnum.getName((Integer)order.get("ORDER_SOURCE"))+"("+order.get("ORDER_SOURCE")+")");
			order.put("MAIN_STATUS",OrderStatusEnum.getName((Integer)order.get("MAIN_STATUS"))+"("+order.get("MAIN_STATUS")+")");
			order.put("SUB_STATUS",OrderStatusEnum.getName((Integer)order.get("SUB_STATUS"))+"("+order.get("SUB_STATUS")+")");
		});
		PageInfo pg = page.toPageInfo();
		// The rewritten maps replace the page's list, keeping the page's totals and adding the
		// labelled rows.
		pg.setList(orderMainNos);
		return pg;
	}

	/**
	 * 获取待确认的订单
	 * @param fifteenDaysAgo
	 * @return
	 */
	@Override
	public List<Map<String, String>> getUnConfirmedOrders(Date fifteenDaysAgo) {
		return mallOrderMapper.getUnConfirmedOrders(fifteenDaysAgo);
	}

	@Override
	public void backupWealthData() {
		// The wealth backup is keyed by today's date in yyyyMMdd form.
		String curDate = DateUtils.formatDate(DateUtils.now(), "yyyyMMdd");
		logger.info(curDate);
		mallOrderMapper.insertWealthBack(curDate);

		// The special-card backup runs in its own try, so its failure is only logged, and the
		// wealth backup already inserted stays in place.
		try{
			BaseJsonVo<Map<String,Object>> mapBaseJsonVo=biBalanceAnalysisInvoke.countSpecialCardEveryday("");
			if(mapBaseJsonVo.isSuccess()){
				mallOrderMapper.insertSpecialBack(mapBaseJsonVo.getValue());
			}
		}catch(Exception e){
			logger.error("备份奶卡余额失败",e);
		}


	}

	@Override
	public BaseJsonVo countSpecialCardEverydayBatch(String datetime) {
		if(StringUtils.isEmpty(datetime)){
			Date beginDate=DateUtils.StrToDate("2019-11-29 00:00:00");
			Date endDate=DateUtils.StrToDate("2023-05-06 00:00:00");
			int i=0;
			// With no datetime given, the method steps one day at a time from a fixed start date
			// up to a fixed end date, including both ends. Each day is queried separately.
			while(true){
				Date _datetime=DateUtils.getAddDateByDay(beginDate,i);
				if(_datetime.compareTo(endDate)>0)
					break;
				else{
					datetime=DateUtils.formatDate(_datetime, "yyyy-MM-dd HH:mm:ss");
					BaseJsonVo<Map<String,Object>> mapBaseJsonVo=biBalanceAnalysisInvoke.countSpecialCardEveryday(datetime);
					// A day whose BI result is not successful is skipped without an insert, and
					// the loop moves on. An exception from the invoke ends the whole batch.
					if(mapBaseJsonVo.isSuccess()){
						mallOrderMapper.insertSpecialBack(mapBaseJsonVo.getValue());
					}
				}
				i++;

			}
		}else{

			BaseJsonVo<Map<String,Object>> mapBaseJsonVo=biBalanceAnalysisInvoke.countSpecialCardEveryday(datetime);
			if(mapBaseJsonVo.isSuccess()){
				mallOrderMapper.insertSpecialBack(mapBaseJsonVo.getValue());
			}
		}
		// Returns success whatever happened to the individual days.
		return BaseJsonVo.success(null);
	}

	/**
	 * 根据订单编号查询订单实付金额(含余额)
	 * @return
	 */
	@Override
	public Map<String,BigDecimal> getFinalOrderAmount(String orderNo) {
		BigDecimal amount=BigDecimal.ZERO;
		BigDecimal refundAmount=BigDecimal.ZERO;
		Map<String,BigDecimal> map=new HashedMap();
		// A null or empty order number, or an order that is not found, returns zero for both
		// amounts.
		if(StringUtils.isNotEmpty(orderNo)){
			MallOrderEntity orderEntity=mallOrderMapper.selectByPrimaryKey(orderNo);
			if(orderEntity!=null){
				// The paid amount is the order amount minus the coupon amount. For example, 100
				// minus 10 gives 90.
				amount=orderEntity.getOrderAmount().subtract(orderEntity.getCouponAmount());//订单实付
				BaseJsonVo js=mallRefundPayDetailInterface.getOrderRefundInfo(null,orderNo);
				if(js.isSuccess()){
					// Refunds are summed over every detail whose pay type is not 3. For example,
					// refunds of 30 with pay type 1 and 20 with pay type 3 give a refund amount of
					// 30.
					List<MallOrderRefundDetailVo> detailVos=(List)js.getValue();
					//退款金额，不计支付方式3
					refundAmount=detailVos.stream().filter(c->c.getPaytypeId()!=3).map(c->BigDecimal.valueOf(c.getFactReturnAmount().doubleValue())).reduce(BigDecimal.ZERO, BigDecimal::add);
				}
			}
		}
		map.put("orderAmount",amount);
		map.put("refundAmount",refundAmount);
		return map;
	}

	@Override
	public List<MallOrderEntity> getDeliveringOrder() {
		return mallOrderMapper.getDeliveringOrder();
	}

	@Override
	public String getReunionFreightOrder(String bindcode, String customerId) {
		return mallOrderMapper.getReunionFreightOrder(bindcode, customerId);
	}

	@Override
	public int getDouyinOrderNum(String customerId, String orderMainNo) {
		// A missing customer id or main order number returns 0 without querying.
		if (StringUtils.isEmpty(customerId) || StringUtils.isEmpty(orderMainNo)) return 0;
		return mallOrderMapper.getDouyinOrderNum(customerId, orderMainNo);
	}

	@Override
	public Set<String> getOrderConsigneeMobiles(Date beginDate, Date endDate, Integer limitCount) {
		return mallOrderMapper.getOrderConsigneeMobiles(beginDate, endDate, limitCount);
	}
}
