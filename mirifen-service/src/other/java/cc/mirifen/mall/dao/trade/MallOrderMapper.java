/*
 * MyBatis mapper for MallOrderEntity with String keys. It counts and lists a customer's orders,
 * reads and updates status by order main number or order number, lists orders for pickup, sync,
 * confirmation or delivery, runs back-record inserts and collects consignee mobiles into a set.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.OrderCountVo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderMapper extends BaseDao<MallOrderEntity, String> {
    /**
     * Rows come back as string-to-string maps rather than as entities.
     */
    List<Map<String,String>> getPickupOrderList(@Param("greaterDay")Integer greaterDay, @Param("smallerDay")Integer smallerDay);

    public Integer getUserOrderCount(@Param("customerId") String customerId);
    public Integer getUserOrderCountPaid(@Param("customerId") String customerId);
    public List<OrderCountVo> getCustomerOrderCount(@Param("customerId") String customerId, @Param("platformGroupId") Integer platformGroupId);
    public List<MallOrderEntity> getOrderInfoByOrderMianNo(@Param("orderMainNo") String orderMainNo);
    public void updateOrderStatusByOrderMainNo(@Param("status") int status, @Param("orderMainNo") String orderMainNo);
    public List<MallOrderEntity> getOrderMainInfoByOrderNo(@Param("orderNo") String orderNo);
    public int updateOrderStatusByEdb(@Param("orderNo") String orderNo, @Param("status") String status,
			@Param("deliverDate") Date deliverDate, @Param("waybillNo") String waybillNo, @Param("deliverId") String deliverId, @Param("deliverName") String deliverName);
    public List<String> findUnsyncEdbOrders();
    public void updateOrderStatusCheckByEdb(@Param("orderNo") String orderNo, @Param("status") String status);
    public MallOrderEntity getOrderInfoByOrderNo(@Param("orderNo") String orderNo);
    List<Map<String, Object>> findUnsyncEdbOrdersDetail();
    public Integer getCurOrderAfterUndeliverOrder(@Param("orderMainNo") String orderMainNo, @Param("orderNo") String orderNo, @Param("deliverDate") String deliverDate);
    public List<Map<String,String>> getUnConfirmedOrders(@Param("fifteenDaysAgo") Date fifteenDaysAgo);
    /**
     * curDate is a String; the method is void, so no inserted-row count comes back.
     */
    public void insertWealthBack(@Param("curDate") String curDate);
    public void insertSpecialBack(Map<String,Object> map);
    public List<MallOrderEntity> getDeliveringOrder();

    String getReunionFreightOrder(@Param("bindcode") String bindcode, @Param("customerId") String customerId);
    //抖音订单数量
    int getDouyinOrderNum(@Param("customerId") String customerId, @Param("orderMainNo") String orderMainNo);

    /**
     * The Set drops duplicate mobiles; limitCount is nullable.
     */
    Set<String> getOrderConsigneeMobiles(@Param("beginDate") Date beginDate,@Param("endDate") Date endDate,@Param("limitCount") Integer limitCount);
}
