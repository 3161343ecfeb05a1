package cc.mirifen.mall.iservice.trade;

import cc.mirifen.cms.dto.MallOrderMainDto;
import cc.mirifen.cms.dto.MallOrderRequestParam;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.CancelOrderVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainMessageVo;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Main-order service. Per the comments on getMainOrderVo, a main order carries a list of
 * sub-orders handled by MallOrderInterface.
 */
public interface MallOrderMainInterface {
	
	
	/**
	 * Paged by pageNum and pageSize and filtered by type. The String overload further down takes
	 * no paging arguments.
	 */
	List<MallOrderMainEntity> getMallOrderMainEntityList(Date nowTime , int pageNum, int pageSize,int type);	
	
	MallOrderMainEntity selectByPrimaryKey(String id);
	
	List<MallOrderMainEntity> getMallOrderMainEntityList(String customerId);
	
	/**
	 * Returns a list, since one source order number can yield several main orders.
	 */
	BaseJsonVo<List<MallOrderMainEntity>> updateOrderMainStatusBySourceOrderNo(String sourceOrderNo, Integer orderType);

	/**
	 * 6-取得用户现在未支付，己付款，关闭的订单数
	 * @param orderStatus 0:全部，123
	 * @return
	 */
	Integer getOrderCount(String customerId, Integer orderStatus, Integer type);


	/**
	 * 8-更新主订单
	 * @param mallOrderMainEntity
	 * @return true 成功，false失败
	 */
	boolean updateOrderMain(MallOrderMainEntity mallOrderMainEntity);

	/**
	 * 9-插入主订单
	 * @param mallOrderMainEntity
	 * @return true 成功，false失败
	 */
	boolean insertOrderMain(MallOrderMainEntity mallOrderMainEntity);

	/**
	 * 10-删除主订单，主要是软删除
	 * @param orderNo 主订单号
	 * @param customerId
	 * @return true 成功，false失败
	 */
	boolean deleteOrderMain(String orderNo, String customerId);

	/**
	 * 11-取消主订单
	 * @param orderNo 主订单号
	 * @param customerId
	 * @return true 成功，false失败
	 */
	boolean cancelOrderMain(String orderNo, String customerId);

	/**
	 * 12-支付主订单成功，更新状态等，重点处理经纪人佣金变更，记录
	 * @param orderNo 主订单号
	 * @param isShouhuo 是否用户收货
	 * @return true 成功，false失败
	 */
	boolean paySuccessOrderMain(String orderNo, boolean isShouhuo);
	
	/**
	 * 12-支付主订单成功，更新状态等，重点处理经纪人佣金变更，记录
	 * @param orderNo 主订单号
	 * @return true 成功，false失败
	 */
	boolean paySuccessOrderMain(String orderNo);

	/**
	 * 13-更新主订单状态
	 * @param orderNo
	 * @param customerId
	 * @param userId
	 * @param type 0：全修改 1、2：全退款 3：全发货 4：全作废
	 * @return true 成功，false失败
	 */
	boolean updateOrderMainStatus(String orderNo, String customerId, String userId, int type);
	
	/**
	 * Same status update as above, but addressed by an already loaded main-order entity instead of
	 * order number and customer.
	 */
	boolean updateOrderMainStatus(MallOrderMainEntity mainOrder,String userId, int type);
	
	/**
	 * Same status update, addressed by a single order id string.
	 */
	boolean updateOrderMainStatus(String orderId,String userId, int type);

	/**
	 * 9-插入主订单
	 * @param mallMainOrderVo
	 * @return mallMainOrderVo.code 0成功，其它失败
	 */
	BaseJsonVo buildOrderMainEntity(MallMainOrderVo mallMainOrderVo);

	/**
	 * 6-取得用户上次订单信息，并去除关闭的订单
	 */
	MallOrderMainEntity getLastOrder(String customerId);

	/**
	 * 14-获取主订单信息
	 * @param cacheType      缓存类型（1：购物车数据，2：站外数据）
	 * @param customerId     顾客号
	 * @param mallOrderVos   子订单列表
	 * @param mallOrderCacheVo 购物车缓存数据
	 */
	MallMainOrderVo getMainOrderVo(int cacheType, String customerId, List<MallOrderVo> mallOrderVos, MallOrderCacheVo mallOrderCacheVo);

	/**
	 * orderStatus is an array, so several statuses can be requested in one call. isNeedTotal is
	 * passed as an int flag.
	 */
	List<OrderListVo> getOrderMainList(String customerId, int[] orderStatus, int pageNum, int pageSize, int isNeedTotal,int type);
	
	BaseJsonVo iseditOrder(String orderNo, Date startTime, Date endTime, int pageNumber, int pageSize);
	
	List<MallOrderProductEntity> getOrderProductList(String orderNo);
	
	OrderListVo getOrderMainDetail(String customerId, String orderNo);
	
	List<CancelOrderVo> getBacthCancelMainOrderList(String customerId,int pageSize);
	
	List<MallOrderMainMessageVo> getCustomerConfirmGoods(int pageSize);
	
	List<MallOrderMainEntity> getOrderMainList(MallOrderMainEntity entity);

	/**
	 * EDB更新成功或失败后，调用本接口更新订单状态
	 * @param orderNo
	 * @param status
	 * @return
	 */
    int updateOrderStatusByEdb(String orderNo, String status);
    
    /**
   	 * 根据状态更新订单状态接口，只能更新支付状态或发货状态
   	 * @param orderNo
   	 * @param status
   	 * @return
   	 */
    int updateOrderStatusByForce(String orderNo, Integer status);

    /**
     * Takes its time range as Strings, while getOrderSum and the two methods after it take Date.
     */
    List<Map<String,Object>> getOrderInfo(Integer mintotal,String keywords,String starttime,String endtime);

    List<Map<String,Object>> getOrderSum(Date starttime, Date endtime, int type);
    List<Map<String,Object>> getPayOrderSum(Date starttime, Date endtime, int type);
    List<Map<String,Object>> getOrderNumSum(Date starttime, Date endtime, int type);

    /**
     * The result is a boxed Integer and may be null. The overload with orderStatus returns a
     * primitive int.
     */
    Integer getOrderNum(String customerId);

    /**
     * The amount is a BigDecimal, so it keeps exact decimal money values.
     */
    BigDecimal getOrderAmount(String customerId);

    int getOrderNum(String customerId,Integer orderStatus);

    List<MallOrderMainEntity> getTeamSaleOrderList(Date startDate);
	/**
	 * 是否有即将到期的预付卡，30天内到期
	 * @param customerId
	 * @param mobil
	 * @return
	 */
	boolean hasFreePrepayCard(String customerId,String mobil);

	/**
	 * 重计算所有用户VIP等级
	 * @return
	 */
	List<Map<String,String>> getRebuildVipLevelBatch();

	/**
	 * 每天执行重计算 今天过生日的用户VIP等级
	 * @param month
	 * @return
	 */
	List<Map<String,String>> getRebuildVipLevelEverydayBatch(String month);

    /**
     * 非商城（外部渠道）原始订单
     */
    BaseJsonVo<OriginOrderVO> getOriginOrder(String orderNo);

    /**
     * 非商城（外部渠道）原始订单的商品
     */
    BaseJsonVo<List<OriginOrderProductVO>> getOriginOrderProduct(String orderNo);

	Set<String> findMallOrdersExport(MallOrderRequestParam mallOrderRequestParam);

	//CSMS调用
	MallOrderMainDto selectByPrimaryKeyByCsms(String orderMainNo);

	List<MallOrderMainEntity> getTempList();

	/**
	 * 已支付、尚未记录分销订单的主订单
	 */
	List<MallOrderMainEntity> getUnMarkOrder();
}
