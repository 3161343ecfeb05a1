package cc.mirifen.mall.dao.trade;

import cc.mirifen.cms.dto.MallOrderMainDto;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.CancelOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderMainActiveVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainMessageVo;
import cc.mirifen.mall.entity.trade.OrderListVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderMainMapper extends BaseDao<MallOrderMainEntity, String> {
    /**
     * 查询未付款的主订单
     * @param date 时间
     * @param orderClass orderClass 类型
     * @param status 状态
     * @return 主订单列表
     */
    List<MallOrderMainEntity> getMallOrderMainEntityList(@Param("date") Date date
            , @Param("orderClass") int orderClass, @Param("start") int status, @Param("end") int end);

    /**
     * 获取用户的订单数量
     * @param customerId 用户Id
     * @param startStatus 开始状态
     * @param endStatus 结束状态
     * @return 数量
     */
    Integer getOrderCount(@Param("customerId") String customerId,
                          @Param("startStatus") int startStatus,
                          @Param("endStatus") int endStatus);

    /**
     * 获取最近的订单
     * @param customerId 用户ID
     * @return 订单
     */
    MallOrderMainEntity getLastOrder(@Param("customerId") String customerId);

    /**
     * 根据状态返回所有符合要求的订单
     * @param customerId 用户ID
     * @param orderSource 订单来源
     * @param pageSize 一页的大小
     * @param pageCount 页数
     * @return 列表
     */
    List<OrderListVo> getCustomerOrderList(@Param("customerId") String customerId, @Param("statusClass") int statusClass,
                                           @Param("status") int[] status,
                                           @Param("orderSource") int orderSource,
                                           @Param("pageSize") int pageSize,
                                           @Param("pageCount") int pageCount);
    /**
     * 获取订单详情
     * @param customerId 用户Id
     * @param orderMainNo 主订单号
     * @return 订单详情
     */
    OrderListVo getCustomerOrderDetail(@Param("customerId") String customerId, @Param("orderMainNo") String orderMainNo);

    /**
     * 主订单两小时未付款自动取消订单
     * @param cancelTime 两小时前的时间
     * @param firstTime 第一次付款时间
     * @param size 批量取消条数
     * @return 需要取消的主订单列表
     */
    List<CancelOrderVo> getBacthCancelMainOrderList(@Param("cancelTime") String cancelTime, @Param("firstTime")String firstTime, @Param("size") int size);

    /**
     * 查询一段时间前已经收货，并且没有发送消息的订单号
     * @param sdate 起始时间
     * @param edate 开始时间
     * @return 订单号列表
     */
    List<MallOrderMainMessageVo> getConfirmGoodsCustomerByDays(@Param("sdate") String sdate, @Param("edate") String edate);


    /**
     * 根据主订单号  查询所有的订单信息 特定属性显示
     * @param orderMainNo  主订单号
     */
    List<MallOrderMainEntity> getOrderMainInfoByOrderMianNo(@Param("orderMainNo") String orderMainNo);

    /**
     * 根据主订单号   来更新订单状态
     * @param status
     * @param orderMainNo
     */
    void updateOrderStatusByOrderMainNo(@Param("status") int status,@Param("orderMainNo") String orderMainNo);



    /**
     * 根据主订单号修改订单状态
     * @param orderMainNo  主订单号
     * @param status  订单状态
     * @return  0未执行 1执行
     */
    int updateOrderStatusByEdb(@Param("orderMainNo") String orderMainNo,@Param("status") String status);

    /**
     * 强制取消订单  避免订单取消时同步EDB
     * @param orderMainNo
     * @param status
     */
    int updateOrderStatusByForce(@Param("orderMainNo") String orderMainNo,@Param("status") Integer status);

    /**
     * 满减  直减 定时一小时一次去查询  查询是否有没有更新状态的订单信息
     * @param activeNo 活动ID
     * @param bindCode 订单号
     * @param date 开始时间  yyyyMMdd HH:mm
     */
    List<Map<String,Object>> getOrderInfo(@Param("orderClass") Integer orderClass,@Param("activeNo") String activeNo,@Param("bindCode") String bindCode,@Param("date") String date);

    /**
     * 查询下单人数及金额
     * @param start
     * @param success  是否支付成功 为true需要支付成功 为false不需要支付成功
     * @return
     */
    List<Map<String,Object>> getOrderSum(@Param("start") Date start,@Param("end") Date end,@Param("success") int success);

    /**
     * 查询支付人数及金额
     * @param start
     * @return
     */
    List<Map<String,Object>> getPayOrderSum(@Param("start")Date start,@Param("end") Date end,@Param("success") int success);

    /**
     * 根据时间查询下单订单数量
     * @return
     */
    List<Map<String,Object>> getOrderNumSum(@Param("start")Date start,@Param("end")Date end,@Param("success") int success);

    /**
     * 根据当前用户查询订单数量
     * @param customerId
     * @return
     */
    Integer getOrderNum(@Param("customerId")String customerId);

    /**
     * 根据当前用户查询已完成的订单总金额
     * @param customerId
     * @return
     */
    BigDecimal getOrderAmount(@Param("customerId")String customerId);

    /**
     * 根据当前用户查询购买天数的订单数量
     * @param customerId
     * @param day
     * @return
     */
    int getOrderNumByDay(@Param("customerId")String customerId, @Param("day")Integer day);


    /**
     * 查询默认分组的小团订单
     * 下单状态
     * 货号用户id相同
     * 没有分享红包
     * @param date
     * @return
     */
    List<MallOrderMainEntity> getTeamSaleOrderList(@Param("date")Date date);

    /**
     * 查询活动相关数据
     * @param activeNo 活动ID
     * @return 列表
     */
    List<MallOrderMainActiveVo> getActiveInfo(@Param("activeNo")String activeNo);

    /**
     *  更新优惠券使用状态
     * @param activeNo 优惠券编号
     * @param proId 内码
     * @return 列表
     */
    List<MallOrderMainEntity> getMainNoActiveByParam(@Param("activeNo") String activeNo,@Param("proId") String proId);

    /**
     * 根据手机号、预充卡ID查询互靠码&免费卡ID的消费订单号
     * @param prepayId 预充卡ID
     * @param freeId  免费卡ID
     * @return
     */
    List<String> findFreePrepayCardOrderMainNos(@Param("prepayId")String prepayId, @Param("freeId")String freeId);

    /**
     * 往虚拟账号绑定实际账号
     *
     * @return
     */
    List<Map<String,String>> getRebuildVipLevelBatch();

    /**
     * 重建vip等级
     * @param currentDate
     * @return
     */
    List<Map<String,String>> getRebuildVipLevelEverydayBatch(@Param("currentDate")String currentDate);

    /**
     * 某天完成的主订单
     */
    List<MallOrderMainEntity> getMainOrderList(@Param("date") Date date);

	Set<String> findMallOrdersExport(@Param("startCreated") Date startDate,@Param("endCreated") Date endDate,@Param("status") String status,@Param("orderClass") String orderClass,@Param("orderSource") String orderSource,@Param("limitFrom") Integer limitFrom);

	//CSMS 接口
	MallOrderMainDto selectByPrimaryKeyByCsms(@Param("orderMainNo") String orderMainNo);

	public List<MallOrderMainEntity> getTempList();

	List<MallOrderMainEntity> getUnMarkOrder();
}
