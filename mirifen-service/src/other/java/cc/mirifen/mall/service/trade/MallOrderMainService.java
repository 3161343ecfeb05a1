/*
 * Manages main orders, the parent records whose sub-orders are handled through MallOrderInterface.
 * Status changes update the main row first and then each sub-order. Cancelling checks the main
 * status, updates it through the shared trade helper and cancels every sub-order. Payment success
 * moves the main order to paid or completed and pushes the same status to each sub-order. Other
 * methods check whether an order may still be edited and run paged or plain queries on the mapper
 * and logger inherited from MallOrderMainCacheService.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.cms.dto.MallOrderMainDto;
import cc.mirifen.cms.dto.MallOrderRequestParam;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.trade.CancelOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.entity.trade.OrderQueryDo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;
import cc.mirifen.mall.service.trade.cache.MallOrderMainCacheService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class MallOrderMainService extends MallOrderMainCacheService implements MallOrderMainInterface {

	@Autowired
	private MallOrderInterface orderInterface;
	@Autowired
	private MallOrderProductInterface orderProductInterface;
	@Autowired
	private DictionaryInterface dictionaryInterface;
	@Autowired
	private MallPromotionProductInterface promotionProductInterface;
	@Autowired
	private MallProductInterface productInterface;
	@Autowired
	private MallTradeCommonInterface tradeCommonInterface;
	@Autowired
	private MallOrderSyncInfoInterface orderSyncInfoService;
	@Autowired
	private MallOrderGroupProductInterface orderGroupProductService;

	@Override
	public boolean updateOrderMain(MallOrderMainEntity orderMainEntity) {
		int i = this.mallOrderMainMapper.updateByPrimaryKeySelective(orderMainEntity);
		return i == 1;
	}
	
	@Override
	@Transactional
	public boolean cancelOrderMain(String orderMainNo,String customerId) {
		MallOrderMainEntity orderMainEntity = this.mallOrderMainMapper.selectByPrimaryKey(orderMainNo);
		// Only status 1 can be cancelled; any other status returns false before anything is
		// written.
		if(orderMainEntity.getStatus()!=1)
			return false;
		try {
			boolean b = updateOrderMainStatus(orderMainNo, OrderStatusEnum.CANCEL.getName(),customerId, orderMainEntity.getStatus());
			// A failed main update or a failed sub-order cancel throws, so the catch block below
			// handles every failure in one place.
			if(!b) throw new RuntimeException();
			List<MallOrderEntity> orderEntities = this.orderInterface.getOrderList(orderMainNo);
			if (orderEntities != null) {
				for (MallOrderEntity o : orderEntities) {
					if(!this.orderInterface.cancelOrder(o.getOrderNo(),customerId))
						throw new RuntimeException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			logger.error(e.toString());
			e.printStackTrace();
			// The exception is swallowed here, so marking the transaction rollback-only is what
			// undoes the main-order and sub-order writes already made; the caller just sees false.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}
		return false;
	}
	
	@Override
	public boolean paySuccessOrderMain(String orderMainNo) {
		// Payment success expects the main order to still be in status 1.
		return this.updateOrderMainStatus(orderMainNo, OrderStatusEnum.PAYCONFIRM.getName(), 1);
	}

	@Override
	public boolean updateOrderMainStatus(String orderMainNo, String orderStatus, int oldStatus) {
		MallOrderMainEntity orderMainEntity = this.mallOrderMainMapper.selectByPrimaryKey(orderMainNo);
		// Statuses 3 and above are treated as already settled and left alone, and a status that
		// differs from oldStatus is also refused.
		if (orderMainEntity.getStatus() >= 3) {
			logger.info("订单状态已更新：{}", orderMainEntity.getStatus());
			return false;
		}
		if (orderMainEntity.getStatus() != oldStatus) {
			logger.info("订单状态已更新：{}", orderMainEntity.getStatus());
			return false;
		}
		if (oldStatus == 0
				|| oldStatus == 1
				|| oldStatus == -1
				) {
			// For old status 0, 1 or -1, an order created more than 7200 seconds (two hours)
			// before now is refused; an order created three hours ago fails this check.
			if (orderMainEntity.getCreateTime().before(DateUtils.getAddDateBySecond(DateUtils.now(),-2*60*60))) {
				logger.info("2小时之前的订单,无法更新订单状态：{}", orderMainEntity.getStatus());
				return false;
			}
		}
		// The target status comes from the order class: NO_DELIVERY and CROWD_ORDER orders go
		// straight to COMPLETION, and every other class goes to PAYCONFIRM.
		String newStatusName = OrderStatusEnum.PAYCONFIRM.getName();
		if (orderMainEntity.getOrderClass() == OrderClassEnum.NO_DELIVERY.getValue()
				|| orderMainEntity.getOrderClass() == OrderClassEnum.CROWD_ORDER.getValue()) {
			newStatusName = OrderStatusEnum.COMPLETION.getName();
		}
		logger.info("更新订单状态中："+orderMainNo);
		// A fresh entity with only the key and status set, so the selective update changes nothing
		// else on the row.
		MallOrderMainEntity updateMainOrder = new MallOrderMainEntity();
		updateMainOrder.setOrderMainNo(orderMainNo);
		updateMainOrder.setStatus(OrderStatusEnum.getValue(newStatusName));
		boolean b = this.updateOrderMain(updateMainOrder);

		if (b) {
			if (StringUtils.isNotEmpty(orderMainEntity.getBindCode())) {
			}
			
			// Sub-orders are only touched after the main row has updated; a sub-order that fails
			// throws, leaving the handling to the caller.
			List<MallOrderEntity> orderEntities = this.orderInterface.getOrderList(orderMainNo);
			for (MallOrderEntity o : orderEntities) {
				if(!this.orderInterface.paySuccessOrder(o.getOrderNo(),newStatusName))
				throw new RuntimeException("更新子订单异常");
			}
		}
		return b;
	}

	/**
	 * 更新订单状态
	 */
	@Override
	public boolean updateOrderMainStatus(String orderMainNo, String orderStatus, String customerId, int oldStatus) {

		logger.info("更改订单状态：订单号：" + orderMainNo + ",状态：" + orderStatus + ",用户：" + customerId + ",老状态：" + oldStatus);

		// The status name is mapped to its numeric value; an unknown name returns false without
		// touching the database.
		Integer status = OrderStatusEnum.getValue(orderStatus);
		if (status == null)
			return false;
		MallOrderMainEntity orderMainEntity = this.tradeCommonInterface.getUpdateStatusOrderMainEntity(orderMainNo, status, oldStatus);

		// A null result from the trade helper returns false; otherwise its entity is written as a
		// selective update.
		if (orderMainEntity == null)
			return false;

		return this.updateOrderMain(orderMainEntity);
	}

	@Override
	public MallOrderMainEntity getLastOrder(String customerId) {

		return this.mallOrderMainMapper.getLastOrder(customerId);
	}

	@Override
	public PageInfo<OrderListVo> getOrderMainList4cms(String customerId, int[] status, int statusClass, int pageSize,int pageCount) {

		// pageCount is the page number and pageSize the rows per page, so pageCount 2 with
		// pageSize 10 returns rows 11 to 20, newest first. The sort must be set before the mapper
		// query runs, because PageHelper applies to that next query.
		Page<OrderListVo> page = PageHelper.startPage(pageCount, pageSize);
		page.setOrderBy("CREATE_TIME desc");
		this.mallOrderMainMapper.getCustomerOrderList4cms(customerId, statusClass, status);
		PageInfo<OrderListVo> pg =page.toPageInfo();
		return pg;
	}
	@Override
	public PageInfo<MallOrderMainEntity> getOrderList4cms(OrderQueryDo orderQueryDo) {
		logger.info("查询参数:[{}]", orderQueryDo.toString());
		// Same PageHelper pattern: the mapper result is discarded and the page object collects the
		// rows.
		Page<MallOrderMainEntity> page = PageHelper.startPage(orderQueryDo.getCurrentPage(),orderQueryDo.getPageSize());
		page.setOrderBy("CREATE_TIME desc");
		mallOrderMainMapper.getOrderList4cms(orderQueryDo);
		PageInfo<MallOrderMainEntity> pg =page.toPageInfo();
		return pg;
	}
	@Override
	public boolean iseditOrder(String orderNo, Date deliverDate, Date pickUpdate, int platformGroupId, int status) {
		if (orderNo == null || orderNo.isEmpty())
			return false;
		MallOrderEntity order = orderInterface.getmallOrder(orderNo);
		// An order is editable only if it passes every check in turn, and the first failing check
		// returns false. Speed-up orders, marked "1", are rejected first.
		if ("1".equals(order.getSpeedUp())) {
			logger.info("订单" + orderNo + "极速达，不可修改");
			return false;
		}

		// Any successful sync record under the edbTradeAdd_LC API name means the order has already
		// been sent on, so it is locked.
		MallOrderSyncInfoEntity syncInfo = new MallOrderSyncInfoEntity();
		syncInfo.setOrderNo(orderNo);
		syncInfo.setApiName("edbTradeAdd_LC");
		syncInfo.setSuccess(1);
		List<MallOrderSyncInfoEntity> list = orderSyncInfoService.getList(syncInfo);
		if (list != null && list.size() > 0) {
			logger.info("订单" + orderNo + "已同步到EDB，不可修改");
			return false;
		}

		List<DictionaryEntity> dictionaryEntities = dictionaryInterface.getValidDictionaryList(platformGroupId, 16);
		MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
		orderProductEntity.setOrderNo(orderNo);
		List<MallOrderProductEntity> orderProductEntities = this.orderProductInterface.getOrderProductList(orderProductEntity);

		if (dictionaryEntities != null && dictionaryEntities.size() > 0) {
			// The first valid dictionary entry of type 16 for the platform group holds a
			// comma-separated list of product ids. If any order product matches one of them,
			// editing is refused; for example, an entry "A,B" and an order product "B" give false.
			String[] dicName = dictionaryEntities.get(0).getDictionaryName().split(",");
			if (orderProductEntities != null && dicName != null) {
				for (String d : dicName) {
					if (orderProductEntities.stream().filter(c -> c.getProductId().equals(d)).count() > 0) {
						return false;
					}
				}
			}
		}

		if (orderProductEntities != null) {
			orderProductEntities = orderProductEntities.stream().filter(c -> c.getPromotionProductId() != null && !c.getPromotionProductId().isEmpty()).collect(Collectors.toList());
			if (orderProductEntities != null && orderProductEntities.size() > 0) {
				for (MallOrderProductEntity p : orderProductEntities) {
					if (!p.getPromotionProductId().isEmpty()) {
						promotionProductInterface.getPromotionProduct(p.getPromotionProductId());
					}
				}
			}
		}
		// The transport type is derived from the order's group-product rows; normal-chain orders
		// cannot be edited.
		int transportType = productInterface.getTransportType(orderGroupProductService.getOrderGroupProductListByOrderNo(orderNo));
		if (transportType == TransportTypeEnum.NORMAL_CHAIN.getValue()) {
			logger.info("常温订单不能修改");
			return false;
		}

		// Passing all the checks still needs a delivery date later than now and a status equal to
		// PAYCONFIRM's value; otherwise the result is false.
		if (deliverDate != null && DateUtils.currentDate().before(deliverDate) && (status == OrderStatusEnum.PAYCONFIRM.getValue()))
			return true;
		return false;
	}

	@Override
	public OrderListVo getOrderMainDetail(String customerId, String orderMainNo) {
		return this.mallOrderMainMapper.getCustomerOrderDetail(customerId, orderMainNo);
	}

	@Override
	public List<CancelOrderVo> getBacthCancelMainOrderList(String cancelTime, int size) {
		// The lower time bound is three days before the current date, formatted as yyyy-MM-dd
		// HH:mm:ss, and is passed along with cancelTime and the row limit.
		String fistTime = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.currentDate(), -3), "yyyy-MM-dd HH:mm:ss");
		return mallOrderMainMapper.getBacthCancelMainOrderList(cancelTime,fistTime, size);
	}

	@Override
	public List<Map<String, Object>> getOrderInfo(Integer orderClass,String activeNo,String bindCode,String date) {
		return this.mallOrderMainMapper.getOrderInfo(orderClass,activeNo,bindCode,date);
	}

	@Override
	public Integer getOrderNum(String customerId) {
		return this.mallOrderMainMapper.getOrderNum(customerId);
	}

	@Override
	public int getOrderNum(String customerId, Integer day) {
		return this.mallOrderMainMapper.getOrderNumByDay(customerId, day);
	}

	@Override
	public Set<String> findMallOrdersExport(MallOrderRequestParam param) {
		// The request's start and end values are turned into Dates, and the page number is passed
		// multiplied by 100, so page 2 passes 200.
		Set<String> orderMainNos = this.mallOrderMainMapper.findMallOrdersExport(new Date(param.getStartCreated()), new Date(param.getEndCreated()),
				param.getStatus(), param.getOrderClass(), param.getOrderSource(), param.getPage() * 100);
		return orderMainNos;

	}

	@Override
	public BaseJsonVo hideOrder(String orderMainNo) {
		MallOrderMainEntity param = new MallOrderMainEntity();
		param.setOrderMainNo(orderMainNo);
		// Hiding sets isshow to 0 with a selective update; the order row itself stays.
		param.setIsshow(Short.valueOf("0"));
		this.mallOrderMainMapper.updateByPrimaryKeySelective(param);

		return BaseJsonVo.success(null);
	}

	@Override
	public MallOrderMainDto selectByPrimaryKeyByCsms(String orderMainNo) {
		return this.mallOrderMainMapper.selectByPrimaryKeyByCsms(orderMainNo);
	}

	@Override
	public List<MallOrderMainEntity> getTempList() {
		return this.mallOrderMainMapper.getTempList();
	}

	@Override
	public BigDecimal getTotalAmount(String customerId) {
		return this.mallOrderMainMapper.getTotalAmount(customerId);
	}

}
