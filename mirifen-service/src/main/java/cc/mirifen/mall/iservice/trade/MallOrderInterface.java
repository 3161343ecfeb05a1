/*
 * Declares the sub-order service. It covers creating, updating, soft-deleting, cancelling and
 * paying sub-orders, and converting cart contents into order view objects. It also reads orders
 * and counts, edits address, delivery date and products, derives a status class, and syncs with
 * Edb. Mutating calls return either a boolean success flag or a BaseJsonVo wrapper. Several
 * lookups have overloads that take either an order number or an already loaded MallOrderEntity.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderUpdateHistoryEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.entity.trade.OrderListVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MallOrderInterface {
    /**
     * The time is passed as a String, not a Date, so its format must match what the implementation
     * parses.
     */
    List<MallOrderEntity> getOrderListByPickTime(String nowTime);

    boolean updateOrder(MallOrderEntity mallOrderEntity);

    boolean insertOrder(MallOrderEntity mallOrderEntity);

    /**
     * 删除主要是软删除
     * @param orderNo 子订单号
     * @param customerId
     * @return true 成功，false失败
     */
    boolean deleteOrder(String orderNo, String customerId);

    /**
     * 取消子订单
     * @param orderNo 子订单号
     * @param customerId
     * @return true 成功，false失败
     */
    boolean cancelOrder(String orderNo, String customerId);

    /**
     * 支付子订单成功，更新状态等
     * @param orderNo 子订单号
     * @param customerId
     * @return true 成功，false失败
     */
    boolean paySuccessOrder(String orderNo, String customerId);

    /**
     * 更新子订单状态
     * @param orderNo
     * @param customerId
     * @param status
     * @param type
     * @return true 成功，false失败
     */
    boolean updateOrderStatus(String orderNo, String customerId, String status, int type);

    /**
     * 生成主订单
     * @param mallMainOrderVo 主订单
     */
    BaseJsonVo buildOrderEntities(MallMainOrderVo mallMainOrderVo);

    List<MallOrderEntity> findOrders(String customerId);

    /**
     * Both counts are boxed Integers, so the signature does not exclude a null result when
     * unboxing.
     */
    Integer getUserOrderCount(String customerId);

    Integer getUserOrderCountPaid(String customerId);

    /**
     * Returns sub-order views inside a BaseJsonVo, while ShoppingConvertOrder below returns its
     * list directly from cart records.
     */
    public BaseJsonVo<List<MallOrderVo>> getOrderVoFromCache(int cacheType, String customerId, MallOrderCacheVo mallOrderCacheVo);

    List<MallOrderVo> ShoppingConvertOrder(List<MallShoppingcartVO> shoppingcartVOList);
    List<MallOrderEntity> getOrderList(String customerId);
    /**
     * Returns nothing, so any result must come back through the passed OrderListVo or through side
     * effects.
     */
    void getOrderInfo(OrderListVo orderListVo);
    /**
     * Overloaded below with a variant that takes a MallOrderEntity instead of an order number.
     */
    MallOrderEntity getmallOrder(String orderNo);
    public BaseJsonVo updateOrderEvaluate(String orderNo);
    public BaseJsonVo editOrderAddress(String orderNo, String customerId, String addressId);
    /**
     * Unlike the previous overload, this takes a full address entity plus an isNormal flag instead
     * of an address id.
     */
    public BaseJsonVo editOrderAddress(String orderNo, String customerId, CustomerAddressEntity addressEntity, Boolean isNormal);
    public BaseJsonVo editOrderDeliverDate(String orderNo, String customerId, Date deliverDate, Date deliverDateExpect, Boolean isNormal);
    public Map<String, Long> getCustomerOrderCount(String customerId);
    /**
     * The five getStatusClass overloads accept an order number, a loaded entity, either of those
     * with a package status, or the three raw status codes; each yields a plain int, so a missing
     * order cannot be signalled by null.
     */
    int getStatusClass(String orderNo);

    int getStatusClass(String orderNo, Integer packageStatus);

    int getStatusClass(MallOrderEntity mallOrderEntity);

    int getStatusClass(MallOrderEntity mallOrderEntity, Integer isPackageStatus);
    int getStatusClass(Integer orderStatus, Integer paymentStatus, Integer deliveryStatus);
    /**
     * The two overloads differ only by the trailing deliverData date; the err string comes first
     * in both.
     */
    BaseJsonVo updateOrderStatusByEdb(String err, String orderNo, String customerId, String status, String userId, String remark, Date deliverData);
    BaseJsonVo updateOrderStatusByEdb(String err, String orderNo, String customerId, String status, String userId, String remark);

    /**
     * EDB订单接口同步（根据订单编号同步）
     * @param orderNo
     * @return
     */
    BaseJsonVo edbOrderSync(String orderNo);

    /**
     * 订单确认接口（由eds回调后，掉本接口更新订单状态）
     * @param orderNo
     * @return
     */
    BaseJsonVo confirmOrder(String orderNo);

    /**
     * 定时自动接单接口
     *
     * @return
     */
    BaseJsonVo edbOrderSyncQuartz();

    MallOrderEntity getmallOrder(MallOrderEntity mallOrderEntity);

    /**
     * Returns a raw PageInfo, so element types are not checked at compile time.
     */
    PageInfo findUnsyncEDBOrders(int pageNumber, int size);

    /*-------------------------------------------- 修改订单start ------------------------------------------------*/
    public BaseJsonVo getOrderDefaultDeliverDate(String orderNo);
    /**
     * Keyed by customerId, unlike the surrounding order-edit calls, which take an order number.
     */
    public BaseJsonVo getOrderEditProducts(String customerId);
    /**
     * Each SKU is passed as a map of string keys to string values, so field names and number
     * parsing are not checked at compile time.
     */
    public BaseJsonVo editOrderProducts(String orderNo, List<Map<String, String>> skuList, Boolean isNormalOrder);
    public int insertOrderUpdateHistory(MallOrderUpdateHistoryEntity orderUpdateHistoryEntity);

    /*-------------------------------------------- 修改订单end ------------------------------------------------*/

    //订单配送时间修改
    BaseJsonVo<String> editOrderDeliverDateByForce(String orderNo, Date deliverDate, Date deliverDateExpect);
    //订单状态修改
    BaseJsonVo<String> refundOrderStatusByForce(String orderNo, Integer orderStatus, Integer paymentStatus);

	List<GroupUserlDTO> getPickupOrderList(Integer pageNum, Integer pageSize);

	/**
	 * Takes no arguments and returns nothing, so success or failure is not reported to the caller.
	 */
	void backupWealthData();

	/**
	 * 获取待配送的单子
	 * @return
	 */
	List<MallOrderEntity> getDeliveringOrder();

    /*
     * 获取本月抖音渠道的订单
     */
    int getDouyinOrderNum(String firstDay, String lastDay);

    /**
     * The result is a Set, so a mobile number that appears on several matching orders is returned
     * only once.
     */
    Set<String> getOrderConsigneeMobiles(Date date, Date yestoday, Integer giftCardFilter);
}
