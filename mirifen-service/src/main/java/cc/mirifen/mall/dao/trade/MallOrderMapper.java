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

/**
 * Split orders keyed by String order numbers. updateOrderStatusByEdb takes status, delivery dates,
 * waybill number and delivery method together. It returns the affected row count, 0 when no row
 * matched. status is a String there and in updateOrderStatusCheckByEdb. findUnsyncEdbOrders and
 * findUnsyncEdbOrdersDetail take no arguments, so any time window is fixed in the statement. The
 * Integer count returns can be null.
 */
@Mapper
public interface MallOrderMapper extends BaseDao<MallOrderEntity,String>
{

    List<MallOrderEntity> getOrderListByPickTime(@Param("customerId") String customerId);

    /**
     * 查询用户订单数量
     * @param customerId 用户id
     * @return 订单数
     */
    Integer getUserOrderCount(@Param("customerId") String customerId);

    /**
     * 查询用户订单中，已付款的订单数量
     * @param customerId 用户ID
     * @return 订单数
     */
    Integer getUserOrderCountPaid(@Param("customerId") String customerId);

    /**
     * platformGroupId is a boxed Integer, so callers may pass null.
     */
    List<OrderCountVo> getCustomerOrderCount(@Param("customerId") String customerId,@Param("platformGroupId") Integer platformGroupId);



    /**
     * 根据主订单编号  查询该主订单的所有数据 特定属性显示
     *
     * @param orderMainNo
     * @return
     */
    List<MallOrderEntity> getOrderInfoByOrderMianNo(@Param("orderMainNo") String orderMainNo);


    /**
     * 根据主订单编号   来更新分订单的状态
     *
     * @param status
     * @param orderMainNo
     */
    void updateOrderStatusByOrderMainNo(@Param("status") int status, @Param("orderMainNo") String orderMainNo);

    /**
     * 根据分订单编号  查询该分订单主编号
     *
     * @param orderNo
     * @return
     */
    List<MallOrderEntity> getOrderMainInfoByOrderNo(@Param("orderNo") String orderNo);

    /**
     * 根据订单号来修改订单
     *
     * @param orderNo  订单号
     * @param status   订单状态
     * @param deliverDate 配送日期
     * @param waybillNo 物流单号
     * @param deliverId 配送方式编号
     * @param deliverName 配送方式名称
     * @param deliveryTime 送货日期
     * @return 0未执行 1执行
     */
    int updateOrderStatusByEdb(@Param("orderNo") String orderNo, @Param("status") String status
                                                , @Param("deliverDate")Date deliverDate
                                                , @Param("waybillNo" )String waybillNo
                                                , @Param("deliverId" )String deliverId
                                                , @Param("deliverName" )String deliverName
                                                , @Param("deliveryTime" )Date deliveryTime);

    /**
     * 查询需要修改的订单状态的订单号
     */
    List<String> findUnsyncEdbOrders();

    /**
     * 更新订单状态按照是否有EDB的物流单号来执行任务
     * @param orderNo
     * @param status
     */
    void updateOrderStatusCheckByEdb(@Param("orderNo") String orderNo, @Param("status") String status);

    /**
     * 根据分订单号  查询该分订单信息
     * @param orderNo
     * @return
     */
    MallOrderEntity getOrderInfoByOrderNo(@Param("orderNo") String orderNo);

    /**
     * 查询最近3小时内生成的但是没有更新配送时间（EDB是否同步标识）
     * @return
     */
    List<Map<String, Object>> findUnsyncEdbOrdersDetail();

    /**
     * 判断：同一笔主订单=当前状态：全部未配送，排序前 的订单，是否有 排序后 的订单，订单状态是已配送完成或者配送中；
     * @param orderMainNo
     * @param orderNo
     * @param deliverDate
     * @return
     */
    Integer getCurOrderAfterUndeliverOrder(@Param("orderMainNo")String orderMainNo,@Param("orderNo")String orderNo,@Param("deliverDate")String deliverDate);

    List<Map<String,String>> getPickupOrderList(@Param("greaterDay")Integer greaterDay, @Param("smallerDay")Integer smallerDay);

    public void insertWealthBack(@Param("curDate") String curDate);

    public void insertSpecialBack(Map<String,Object> map);

    public List<MallOrderEntity> getDeliveringOrder();

    //抖音订单数量
    int getDouyinOrderNum(@Param("customerId") String customerId, @Param("orderMainNo") String orderMainNo);

    Set<String> getOrderConsigneeMobiles(@Param("beginDate") Date beginDate,@Param("endDate") Date endDate,@Param("limitCount") Integer limitCount);
}
