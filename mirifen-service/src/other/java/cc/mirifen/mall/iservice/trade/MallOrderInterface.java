/*
 * Contract for sub-orders: status changes for payment, cancel, evaluation and confirmation,
 * per-user queries and counts, status classification, and edb syncing. It also covers scheduled
 * jobs for backups, daily card sales and consignee phone sets. Most status changes return
 * booleans; syncing and batch jobs return a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.OrderListVo;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MallOrderInterface {

	List<GroupUserlDTO> getPickupOrderList(Integer pageNum, Integer pageSize);


	boolean updateOrder(MallOrderEntity order);

	boolean cancelOrder(String orderNo, String channel);

	boolean paySuccessOrder(String orderNo, String transactionId);

	boolean updateOrderStatus(String orderNo, String orderStatus, String orderStatusCode, int status);

	List<MallOrderEntity> findOrders(String userId);

	/**
	 * There are two counts per user: all orders, and the Paid variant below; both return a boxed
	 * Integer.
	 */
	Integer getUserOrderCount(String userId);

	Integer getUserOrderCountPaid(String userId);


	List<MallOrderEntity> getOrderList(String userId);

	void getOrderInfo(OrderListVo orderListVo);

	MallOrderEntity getmallOrder(String orderNo);

	BaseJsonVo updateOrderEvaluate(String orderNo);

	/**
	 * The status class comes either from a whole order plus a type, or from the three raw order,
	 * pay and shipping status codes.
	 */
	int getStatusClass(MallOrderEntity order, Integer type);

	int getStatusClass(Integer orderStatus, Integer payStatus, Integer shippingStatus);

	BaseJsonVo edbOrderSync(String orderNo);

	BaseJsonVo confirmOrder(String orderNo);

	BaseJsonVo edbOrderSyncQuartz();

	MallOrderEntity getmallOrder(MallOrderEntity mallOrderEntity);

	PageInfo findUnsyncEDBOrders(int pageNum, int pageSize);

	List<Map<String, String>> getUnConfirmedOrders(Date date);

	void backupWealthData();

	/**
	 * 定时任务：每天凌晨统计员工卡每天的销售量
	 * @param date	date是null的时候统计昨天
	 * @return
	 */
	BaseJsonVo countSpecialCardEverydayBatch(String date);

	/**
	 * 根据MainNo取订单总金额,数量,已退款金额,已退款数量
	 * @param orderMainNo
	 * @return
	 */
	Map<String, BigDecimal> getFinalOrderAmount(String orderMainNo);

	/**
	 * 获取待配送的单子
	 * @return
	 */
	List<MallOrderEntity> getDeliveringOrder();

	String getReunionFreightOrder(String s, String merge);

    /*
     * 获取本月抖音渠道的订单
     */
    int getDouyinOrderNum(String firstDay, String lastDay);

    /**
     * Takes two dates and an Integer gift card filter. The result is a Set, so each mobile appears
     * once.
     */
    Set<String> getOrderConsigneeMobiles(Date date, Date yestoday, Integer giftCardFilter);
}
