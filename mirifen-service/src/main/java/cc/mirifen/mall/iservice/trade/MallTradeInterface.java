package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheEntity;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductDo;
import cc.mirifen.mall.entity.trade.OrderListVo;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Trade flow across order cache, order creation, payment updates and cancellation. cacheType is 1
 * for cart data and 2 for off-site data.
 */
public interface MallTradeInterface {

    /**
     * 订单拆分
     * @param startTime
     * @return
     */
    BaseJsonVo spliteSourceOrder(Date startTime);

    /**
     * 订单拆分
     * @param mallOrderMainEntity
     * @return
     */
    BaseJsonVo spliteSourceOrder(MallOrderMainEntity mallOrderMainEntity);

    /**
     * 结算，生产订单
     * @param cacheType      缓存类型（1：购物车数据，2：站外数据）
     * @param customerId     顾客号
     * @param mallOrderCacheVo
     */
    BaseJsonVo toPayPage(int cacheType, String customerId, MallOrderCacheVo mallOrderCacheVo);

    /**
     * 添加赠品
     * @param orderNo
     * @return
     */
    BaseJsonVo addFreeProduct(String orderNo);

    /**
     * Produces the MallOrderCacheVo that toPayPage and createOrder take, so it has to run before
     * either of them.
     */
    BaseJsonVo<MallOrderCacheVo> setOrderCache(int cacheType, String customerId, MallOrderCacheInVo mallOrderCacheInVo);


    /**
     * 订单确认，根据主订单生成订单信息
     * @param cacheType      缓存类型（1：购物车数据，2：站外数据）
     * @param customerId     顾客号
     * @param mallOrderCacheVo
     */
    BaseJsonVo createOrder(int cacheType, String customerId, MallOrderCacheVo mallOrderCacheVo) throws InvalidKeySpecException, NoSuchAlgorithmException;

    /**
     * 订单商品列表
     * @param mallOrderProductDo
     * @return
     */
    BaseJsonVo addProduct(List<MallOrderProductDo> mallOrderProductDo);
    /**
     * 订单商品列表
     * @param orderEntities
     * @param mainOrderVo
     * @return
     */
    BaseJsonVo buildOrder(MallOrderEntitiesVo orderEntities, MallMainOrderVo mainOrderVo);

    /**
     * 微信支付订单后，更新订单信息
     * @param customerId
     * @param orderNo
     * @return
     */
    BaseJsonVo updateOrderPaySuccess(String customerId, String orderNo);

    /**
     * 作废客户订单
     * @param customerId
     * @param userId
     * @param orderId
     * @return
     *      {
     *          code:0 成功
     *      }
     */
    BaseJsonVo cancelCustomerOrder(String customerId, String userId, int orderId);

    /**
     * 支付微信订单成功后，接收微信回调，更新订单信息
     * @param orderNo
     * @param payEntity
     * @return
     */
    BaseJsonVo updateOrderSuccess(String orderNo, MallOrderPayEntity payEntity);

    /**
     * 获取用户各种状态订单数
     * @param customerId
     * @return
     */
    Map<String, Long> getOrderCount(String customerId);

    /**
     * 获取用户订单列表
     * @param customerId
     * @param orderStatus
     * @param type
     * @param pageNumber
     * @return
     */
    List<OrderListVo> getOrderList(String customerId, int orderStatus, int type,int pageNumber);
    
    /**
     * Same as the four-argument overload plus an explicit pageSize. The shorter overload leaves
     * the size to the implementation.
     */
    List<OrderListVo> getOrderList(String customerId, int orderStatus, int type,int pageNumber, int pageSize);

    /**
     * 获取订单
     * @param customerId
     * @param orderStatus
     * @return
     *      {
     *          code:0 成功
     *      }
     */
    OrderListVo getOrderDetail(String customerId, String orderStatus, String userId);

    /**
     * 再次购买订单
     * @param customerId
     * @param orderIndex
     * @param quantity
     * @return
     *      {
     *          code:0 成功
     *      }
     */
    BaseJsonVo repurchase(String customerId, String userId, int orderIndex, int quantity, String promotionType);

    /**
     * 获取订单已实付金额
     * @param customerId
     * @return
     */
    MallMainOrderVo getMainMainOrderVo(String customerId, int type, int orderStatus, String startTime, String endTime);

    /**
     * 批量定时作废未支付订单
     */
    void batchCancelOrder();
	/**
	 * 删除订单
	 * @param customerId
	 * @param userId
	 */
    BaseJsonVo deleteCustomerOrder(String customerId, String userId);

    BaseJsonVo confirmGoods(String orderNo, String customerId, String userId);

    /**
     * 按缓存id取订单缓存
     */
    MallOrderCacheEntity getOrderCache(String cacheId);

    /**
     * Overload keyed by a payment entity and taobaoId instead of customer id and order number.
     */
    BaseJsonVo updateOrderPaySuccess(MallOrderPayEntity orderPayEntity, String taobaoId);
    
    /**
     * 删除试用订单
     * @param customerId
     * @return {code:0, info:null,data:null}
     * @throws Exception
     */
    BaseJsonVo deletePrepayCardOrder(String customerId) throws Exception; 

    /**
     * 补差价购卡订单支付后，记补差价成功并直接退掉来源（上一笔）订单
     * @param orderMainNo 购卡订单号
     */
    BaseJsonVo buyCardRefundLastOrder(String orderMainNo);
    
    /**立即购买接口
     * @param customerId
     * @param promitionType 
     * @param cartType 业务类型：送菜 0、自己拿1 、预付卡=2
     * @param productid 商品id
     * @param skuId 规格ID：默认0
     * @param groupId 套餐商品分组id：默认0
     * @param quantity 购买数量
     * @param belongs
     * @return cacheId
     */
     BaseJsonVo setOrderCacheByShoppingcat(String customerId,Integer cartType,Integer promitionType,String productid,Integer skuId,Integer groupId,Integer quantity,String belongs) ;
}
